package fragments;

import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Tab 2: the suit photos saved in the album folder, newest first. */
public class AlbumFragment extends Fragment {

    private GridView grid;
    private TextView message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = new GridView(getContext());
        grid.setNumColumns(3);
        message = new TextView(getContext());
        message.setGravity(Gravity.CENTER);
        message.setText("No saved photos yet. Make a suit photo and save it.");
        FrameLayout page = new FrameLayout(getContext());
        page.addView(grid);
        page.addView(message);
        return page;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listed on each resume, so photos saved since the tab was made show too.
        File[] files = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        List<File> photos = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().endsWith(".png")) photos.add(file);
        }
        Collections.sort(photos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        message.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        grid.setAdapter(new ArrayAdapter<File>(requireContext(), 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView photo = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                photo.setLayoutParams(new AbsListView.LayoutParams(size, size));
                photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(AlbumFragment.this).load(getItem(position)).into(photo);
                return photo;
            }
        });
    }
}
