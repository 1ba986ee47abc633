/*
 * Shows every .jpg, .gif and .mp4 file found under the status folder of external storage in a
 * two-column grid, and scans that folder again on each resume. onCreateView walks the folder with
 * collectMedia into the shared StatusLists.allMedia, builds a MediaSource around a click listener
 * that opens ShowItem, and attaches a StatusAdapter of type "all" only when something was found.
 * onResume scans again and either refreshes the existing adapter or swaps in a new one. Unlike the
 * image and video tabs, the scan here runs on the main thread.
 */
package app.statuses;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.solution.R;
import com.mobile.solution.wpsaver.ShowItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class AllStatusFragment extends Fragment
{
    public RecyclerView recyclerView;
    public StatusAdapter adapter;
    public TextView emptyText;
    public ProgressBar progressBar;
    public MediaSource mediaSource;
    public ItemClickListener itemClickListener;

    public File statusDir;
    public String currentPath;

    /**
     * A public no-argument constructor lets the system recreate the fragment on its own.
     */
    public AllStatusFragment()
    {
    }

    /*---- Collecting All Media ----*/
    public final List<File> collectMedia(final File folder) {
        List<File> listFile=new ArrayList<>();
        try
        {
            // Breadth-first walk: the queue starts with the folder's direct children, and each
            // subfolder's children are appended when it is reached, so files from shallower levels
            // come first. Matching is by name suffix and is case-sensitive, so a name ending in
            // .JPG is skipped.
            LinkedList<File> pathQ= new LinkedList<File>();
            // If a folder can't be listed, listFiles returns null and Arrays.asList throws; the
            // catch below logs it and the method returns whatever was collected so far, which is
            // an empty list when the top folder itself is missing.
            pathQ.addAll(Arrays.asList(folder.listFiles()));
            File path=null;
            while(pathQ.isEmpty()==false)
            {
                path=pathQ.remove();
                if(path.isDirectory()==true){
                    pathQ.addAll(Arrays.asList(path.listFiles()));
                }
                else if(path.getName().endsWith(".jpg")||path.getName().endsWith(".gif")||path.getName().endsWith(".mp4"))
                {
                    listFile.add(path);
                }
            }
        }
        catch (Exception e){Log.d("error", e.toString());}
        return listFile;
    }
    /*------- on Create View goes here ---------*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view= inflater.inflate(R.layout.fragment, container, false);

        /*---- Collect all media from the status folder ----*/
        currentPath = Environment.getExternalStorageDirectory()+ "/status/";
        statusDir = new File(currentPath);
        // Clearing the old list before replacing it also empties any adapter still built on it,
        // since StatusAdapter keeps its list by reference.
        StatusLists.allMedia.clear();
        StatusLists.allMedia=collectMedia(statusDir);

        /*---- Animation ----*/
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);

        /*---- Initializing Views ----*/
        progressBar=view.findViewById(R.id.progressbar_fragment);
        recyclerView=view.findViewById(R.id.recyclerView_fragment);
        emptyText=view.findViewById(R.id.textView_nodata_fragment);

        /*---- Visibility false for progress bar and empty Text ----*/
        emptyText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        /*---- Setting up recycler view with grid layout ----*/
        recyclerView.setHasFixedSize(true);
        // Two columns, matching the square cells of half the screen width that StatusAdapter
        // sizes.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setLayoutAnimation(controller);

        /*---- Item click opens the selected media in ShowItem ----*/
        itemClickListener = new ItemClickListener()
        {
            @Override
            public void onItemClick(int position, String type)
            {
                // ShowItem gets the tapped grid position, which is also the index into
                // StatusLists.allMedia, and the type string the adapter passes, here "all".
                startActivity(new Intent(getActivity(), ShowItem.class).putExtra("position",position).putExtra("type",type));
            }
        };

        /*--- Creating an object to hold media source data ----*/
        mediaSource = new MediaSource(getActivity(),itemClickListener);

        /*---- Loading Media To the Adapter ----*/
        adapter=new StatusAdapter(getActivity(), StatusLists.allMedia,"all",mediaSource);

        /*---- Checking If Media is empty or not ----*/
        if (StatusLists.allMedia.size() == 0)
        {
            // With nothing found the adapter is built but not attached, so the grid stays blank
            // and only the no-data text shows.
            emptyText.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyText.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }


    @Override
    public void onResume() {
        // Runs on every resume, including the first one right after onCreateView, so the folder is
        // scanned twice when the fragment first appears; statusDir is set in onCreateView.
        StatusLists.allMedia.clear();
        StatusLists.allMedia = collectMedia(statusDir);

        /*---- Handling Empty Views or replacing the adapter ----*/
        if (adapter != null && mediaSource != null) {
            if (StatusLists.allMedia.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
                // The adapter's list was emptied by the clear above; the list view is told so.
                adapter.notifyDataSetChanged();
            } else {
                emptyText.setVisibility(View.GONE);
                // A new adapter is needed because the old one still holds the list cleared above,
                // not the newly scanned one.
                adapter = new StatusAdapter(getActivity(), StatusLists.allMedia,"all",mediaSource);
                recyclerView.setAdapter(adapter);
            }
        }
        super.onResume();
    }
}
