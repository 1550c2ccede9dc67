package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.evrorex.womentraditionaldress.Activity.FramesActivity;

/** Tab 0: opens the grid of suits. */
public class SuitsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button makeSuit = new Button(getContext());
        makeSuit.setText("Make a Suit Photo");
        makeSuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), FramesActivity.class));
            }
        });
        FrameLayout page = new FrameLayout(getContext());
        page.addView(makeSuit, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return page;
    }
}
