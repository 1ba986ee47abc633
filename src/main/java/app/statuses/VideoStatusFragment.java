/*
 * Video tab: lists .mp4 status files in a two-column grid, scanning the folders off the main
 * thread. onCreateView wires a click listener that opens ShowItem into a MediaSource, prepares the
 * grid and starts LoadVideosTask. The task's background step picks folders by
 * mediaSource.getSource() and fills the shared StatusLists.videos; onPostExecute then builds a
 * StatusAdapter of type "video" or shows the no-data text. An exception in the background step
 * sets failed, and the tab then shows the no-data text instead of a grid.
 */
package app.statuses;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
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

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mobile.solution.R;
import com.mobile.solution.wpsaver.ShowItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class VideoStatusFragment extends Fragment
{
    public RecyclerView recyclerView;
    public StatusAdapter adapter;
    public TextView emptyText;
    public ProgressBar progressBar;
    public MediaSource mediaSource;
    public LayoutAnimationController layoutAnimation;
    public FirebaseRemoteConfig remoteConfig;
    public String folderPath;
    public ItemClickListener itemClickListener;

    /**
     * A public no-argument constructor lets the system recreate the fragment on its own.
     */
    public VideoStatusFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view= inflater.inflate(R.layout.fragment, container, false);

        /*---- Initializing Remote config ----*/
        remoteConfig=FirebaseRemoteConfig.getInstance();

        /*---- Item click opens the selected media in ShowItem ----*/
        itemClickListener = new ItemClickListener()
        {
            @Override
            public void onItemClick(int position, String type)
            {
                // Opens ShowItem with the grid position and the adapter's type string, which is
                // "video" for this tab.
                startActivity(new Intent(getActivity(), ShowItem.class).putExtra("position",position).putExtra("type",type));
            }
        };

        /*--- Creating an object to hold media source data ----*/
        mediaSource = new MediaSource(getActivity(),itemClickListener);

        layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(),R.anim.layout_animation_from_bottom);
        progressBar=view.findViewById(R.id.progressbar_fragment);
        recyclerView=view.findViewById(R.id.recyclerView_fragment);
        emptyText=view.findViewById(R.id.textView_nodata_fragment);
        emptyText.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Started after every view above is found, because onPreExecute runs inside this execute
        // call and uses progressBar.
        LoadVideosTask task=new LoadVideosTask();
        task.execute(new String[0]);

        return view;
    }


    /**
     * Breadth-first folder walk keeping only names ending in .mp4, case-sensitive. It catches its
     * own exceptions, so a folder that can't be listed gives the files found so far, or an empty
     * list, rather than failing the task.
     */
    public static List collectVideos(VideoStatusFragment videoStatusFragment, final File folder) {
        List<File> listFile=new ArrayList<>();
        try
        {
            LinkedList<File> pathQ= new LinkedList<File>();
            pathQ.addAll(Arrays.asList(folder.listFiles()));
            File path=null;
            while(pathQ.isEmpty()==false)
            {
                path=pathQ.remove();
                if(path.isDirectory()){
                    pathQ.addAll(Arrays.asList(path.listFiles()));
                }
                else if(path.getName().endsWith(".mp4"))
                {
                    listFile.add(path);
                }
            }
        }
        catch (Exception e){Log.d("error", e.toString());}
        return listFile;
    }


    @SuppressLint("StaticFieldLeak")
    public class LoadVideosTask extends AsyncTask
    {
        /**
         * Set only by the catch in doInBackground and read in onPostExecute; since collectVideos
         * catches its own errors, it turns true only for exceptions outside the walk, such as from
         * mediaSource.getSource().
         */
        public boolean failed=false;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the scan starts, so the spinner is visible while
            // folders are read.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(Object[] strings)
        {

            try {
                // The source string picks the folders: "w" scans one Media/.Statuses folder, "wb"
                // the other, and "wball" both; any other value leaves StatusLists.videos as it
                // was.
                switch (mediaSource.getSource()){
                    case "w":
                        folderPath=Environment.getExternalStorageDirectory()+ "/WhatsApp/Media/.Statuses";
                        File whatsappDirectory = new File(folderPath);
                        // Clearing first also empties the list any earlier adapter was built on,
                        // before the new scan result replaces it.
                        StatusLists.videos.clear();
                        StatusLists.videos=collectVideos(VideoStatusFragment.this,whatsappDirectory);
                        break;

                    case "wb":
                        folderPath=Environment.getExternalStorageDirectory()+ "/WhatsApp Business/Media/.Statuses";
                        File wbDirectory = new File(folderPath);
                        StatusLists.videos.clear();
                        StatusLists.videos=collectVideos(VideoStatusFragment.this,wbDirectory);
                        break;

                    case "wball":
                        folderPath=Environment.getExternalStorageDirectory()+ "/WhatsApp/Media/.Statuses";
                        File directory = new File(folderPath);
                        StatusLists.videos.clear();
                        StatusLists.videos=collectVideos(VideoStatusFragment.this,directory);

                        folderPath=Environment.getExternalStorageDirectory()+ "/WhatsApp Business/Media/.Statuses";
                        File businessDirectory = new File(folderPath);
                        // The second folder's videos follow the first's: with 4 in the first and 1
                        // in the second, positions 0 to 3 come from the first folder and 4 from
                        // the second.
                        StatusLists.videos.addAll(collectVideos(VideoStatusFragment.this,businessDirectory));
                        break;
                }

            }
            catch (Exception e)
            {
                failed=true;
                Log.d("error",e.toString());
            }

            // The return value goes unused; results reach onPostExecute through
            // StatusLists.videos.
            return null;
        }

        @Override
        public void onPostExecute(Object result)
        {

            if(!failed){
                // An empty list, whether nothing was found or the source matched none of the three
                // cases and the list was already empty, shows the no-data text.
                if (StatusLists.videos.size() == 0)
                {
                    emptyText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
                else
                {
                    emptyText.setVisibility(View.GONE);

                    remoteConfig.getBoolean("is_ads_enabled");
                    // Built only now because StatusAdapter holds the list by reference and
                    // StatusLists.videos was replaced by a new list during the scan.
                    adapter = new StatusAdapter(getActivity(), StatusLists.videos,"video",mediaSource);

                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutAnimation(layoutAnimation);
                }
                // The spinner is hidden on both the empty and the filled path.
                progressBar.setVisibility(View.GONE);
            }
            else
            {
                // After a failed scan, only the no-data text shows and no adapter is set, whatever
                // StatusLists.videos holds.
                emptyText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            super.onPostExecute(result);
        }

    }

}
