package fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.evrorex.womentraditionaldress.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import model.AppItem;
import shared.Globals;

/**
 * Tab 1: the promoted apps of the feed that are not installed. Loading the feed also fills
 * Globals.moreApps, which the exit dialog reads.
 */
public class MoreAppsFragment extends Fragment {

    private LinearLayout appList;
    private TextView message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appList = new LinearLayout(getContext());
        appList.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(getContext());
        message.setGravity(Gravity.CENTER);
        message.setPadding(32, 32, 32, 32);
        appList.addView(message);
        ScrollView page = new ScrollView(getContext());
        page.addView(appList);

        if (Globals.isOnline(getContext())) {
            message.setText("Loading apps…");
            final String feedUrl = getString(R.string.more_apps_url);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadApps(feedUrl);
                }
            }).start();
        } else {
            message.setText("Connect to the internet to see more apps.");
        }
        return page;
    }

    private void loadApps(String feedUrl) {
        List<AppItem> apps = null;
        try (InputStream stream = new URL(feedUrl).openStream()) {
            JSONArray feed = new JSONArray(new Scanner(stream, "UTF-8").useDelimiter("\\A").next());
            apps = new ArrayList<>();
            for (int i = 0; i < feed.length(); i++) {
                JSONObject app = feed.getJSONObject(i);
                if (!Globals.installedPackages.contains(app.getString("package"))) {
                    apps.add(new AppItem(app.getString("title"), app.getString("icon"), app.getString("link")));
                }
            }
        } catch (IOException | JSONException e) {
            apps = null;
        }
        final List<AppItem> loaded = apps;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loaded != null) Globals.moreApps = loaded;
                if (isAdded()) showApps(loaded);
            }
        });
    }

    private void showApps(List<AppItem> apps) {
        if (apps == null || apps.isEmpty()) {
            message.setText(apps == null ? "Could not load the apps." : "No more apps to show.");
            return;
        }
        message.setVisibility(View.GONE);
        int iconSize = (int) (64 * getResources().getDisplayMetrics().density);
        for (final AppItem app : apps) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(16, 16, 16, 16);
            ImageView icon = new ImageView(getContext());
            Glide.with(this).load(app.getIconUrl().trim()).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(icon);
            row.addView(icon, iconSize, iconSize);
            TextView title = new TextView(getContext());
            title.setText(app.getTitle());
            title.setTextSize(18);
            title.setPadding(32, 0, 0, 0);
            row.addView(title);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getLink().trim())));
                }
            });
            appList.addView(row);
        }
    }
}
