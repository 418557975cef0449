/*
 * Shows the files saved under the public DCIM folder in Selfie Beauty Camera/insta as absolute
 * paths in a three-column grid through InstaDownloadAdapter, with a no-data label when the folder
 * is empty or absent. init must run before getdata, since getdata writes into the list and views
 * init creates, and onCreateView calls them in that order. The folder is listed again on view
 * creation, on every resume and each time the fragment becomes visible, each time with a new
 * adapter.
 */
package beauty.sweetselfie.camera.mackup.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sweetselfie.camera.mackup.R;
import beauty.sweetselfie.camera.mackup.adapter.InstaDownloadAdapter;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Download_Insta_Fragment extends Fragment {

    public static FrameLayout frmlay;
    public ArrayList<String> strings;
    public InstaDownloadAdapter insta_download_adapter;
    public AlertDialog dialog;
    public RecyclerView rvdownload;
    public TextView txtnodata;

    private void init(View view) {
        strings = new ArrayList<>();

        rvdownload = view.findViewById(R.id.rvdownload);
        txtnodata = view.findViewById(R.id.txtnodata);

    }

    public Download_Insta_Fragment() {

    }



    /**
     * Every exception here is caught and ignored, so a failed listing just ends the refresh
     * silently.
     */
    public void getdata() {

        try {
            // Clearing rather than replacing keeps one list object for every refresh.
            if (strings != null) {
                strings.clear();
            }
            // The folder the story downloads are written to, named as the writers name it.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(), "Selfie Beauty Camera/insta");
            // When the path is missing or not a directory, only the no-data label changes and any
            // earlier adapter stays on the grid.
            if (dir.isDirectory()) {
                File[] listFile = dir.listFiles();
                for (int i = 0; i < listFile.length; i++) {
                    strings.add(listFile[i].getAbsolutePath());
                }
                if (strings.size() == 0) {
                    txtnodata.setVisibility(View.VISIBLE);
                } else {
                    txtnodata.setVisibility(View.GONE);
                }
                // A new layout manager and adapter replace the old ones each call.
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                rvdownload.setLayoutManager(layoutManager);
                // Turns the order listFiles gave around, so [a, b, c] is shown as [c, b, a].
                Collections.reverse(strings);
                insta_download_adapter = new InstaDownloadAdapter(getActivity(), strings);
                rvdownload.setAdapter(insta_download_adapter);
            } else {
                txtnodata.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.insta_download_fragment, container,
                false);
        init(rootView);
        getdata();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        getdata();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView there is nothing to refresh; onCreateView lists the folder itself.
        if (isVisibleToUser && strings != null) {
            // The label here reflects the previous listing; getdata then sets it again from the
            // new one.
            if (strings.size() == 0) {
                txtnodata.setVisibility(View.VISIBLE);
            } else {
                txtnodata.setVisibility(View.GONE);
            }
            getdata();
        }

    }

}
