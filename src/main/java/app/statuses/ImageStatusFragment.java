/*
 * Image tab: lists .jpg and .gif status files in a two-column grid, scanning the folders off the
 * main thread. onCreateView wires a click listener that opens ShowItem into a MediaSource, sets up
 * the grid and starts LoadImagesTask. The task's background step picks folders by
 * mediaSource.getSource() and fills the shared StatusLists.images; its onPostExecute, back on the
 * main thread, then either builds a StatusAdapter of type "image" or shows the no-data text. No
 * adapter exists until that scan finishes.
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

import com.mobile.solution.R;
import com.mobile.solution.wpsaver.ShowItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ImageStatusFragment extends Fragment
{
    public RecyclerView recyclerView;
    public StatusAdapter adapter;
    public TextView emptyText;
    public ProgressBar progressBar;
    public MediaSource mediaSource;
    public LayoutAnimationController layoutAnimation;
    public String folderPath;
    public ItemClickListener itemClickListener;


    /**
     * A public no-argument constructor lets the system recreate the fragment on its own.
     */
    public ImageStatusFragment()
    {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view= inflater.inflate(R.layout.fragment, container, false);

        /*---- Item click opens the selected media in ShowItem ----*/
        itemClickListener = new ItemClickListener()
        {
            @Override
            public void onItemClick(int position, String type)
            {
                startActivity(new Intent(getActivity(), ShowItem.class).putExtra("position",position).putExtra("type",type));
            }
        };

        /*--- Creating an object to hold media source data ----*/
        mediaSource = new MediaSource(getActivity(),itemClickListener);

        /*---- Initializing Views ----*/
        progressBar=view.findViewById(R.id.progressbar_fragment);
        recyclerView=view.findViewById(R.id.recyclerView_fragment);
        emptyText=view.findViewById(R.id.textView_nodata_fragment);

        /*---- Visibility false for empty Text ----*/
        emptyText.setVisibility(View.GONE);

        /*---- Setting up recycler view with grid layout ----*/
        layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(gridLayoutManager);

        /*---- Loading Images ----*/
        LoadImagesTask task=new LoadImagesTask();
        // Started once per view creation, after the views above are found, because onPreExecute
        // runs inside this execute call and uses progressBar, and onPostExecute uses emptyText and
        // recyclerView.
        task.execute(new String[0]);

        return view;
    }

    /**
     * Same breadth-first walk as the all-media scan, keeping only names ending in .jpg or .gif,
     * case-sensitive. If a folder can't be listed, listFiles returns null, Arrays.asList throws,
     * and the walk ends, returning what it found so far.
     */
    public static List collectImages(ImageStatusFragment imageStatusFragment, final File folder) {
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
                else if(path.getName().endsWith(".jpg")||path.getName().endsWith(".gif"))
                {
                    listFile.add(path);
                }
            }
        }
        catch (Exception e){Log.d("error", e.toString());}
        return listFile;
    }

    /*---- Background Task To Load Images ----*/
    @SuppressLint("StaticFieldLeak")
    public class LoadImagesTask extends AsyncTask
    {
        public boolean failed=false;
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // Runs on the main thread before the scan starts, so the spinner is visible while
            // folders are read.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public String doInBackground(Object[] strings)
        {
            try
            {
                // The source string picks the folders: "w" scans one Media/.Statuses folder, "wb"
                // the other, and "wball" both; any other value leaves StatusLists.images as it
                // was.
                switch (mediaSource.getSource()){
                    case "w":
                        folderPath=Environment.getExternalStorageDirectory()+ "/WhatsApp/Media/.Statuses";
                        File whatsappDirectory = new File(folderPath);
                        // Clearing first also empties the list any earlier adapter was built on,
                        // before the new scan result replaces it.
                        StatusLists.images.clear();
                        StatusLists.images=collectImages(ImageStatusFragment.this,whatsappDirectory);
                        break;

                    case "wb":
                        folderPath=Environment.getExternalStorageDirectory()+ "/WhatsApp Business/Media/.Statuses";
                        File wbDirectory = new File(folderPath);
                        StatusLists.images.clear();
                        StatusLists.images=collectImages(ImageStatusFragment.this,wbDirectory);
                        break;

                    case "wball":
                        folderPath=Environment.getExternalStorageDirectory()+ "/WhatsApp/Media/.Statuses";
                        File directory = new File(folderPath);
                        StatusLists.images.clear();
                        StatusLists.images=collectImages(ImageStatusFragment.this,directory);

                        folderPath=Environment.getExternalStorageDirectory()+ "/WhatsApp Business/Media/.Statuses";
                        File businessDirectory = new File(folderPath);
                        // The second folder's files are appended after the first's: with 3 images
                        // in the first and 2 in the second, positions 0 to 2 come from the first
                        // folder and 3 to 4 from the second.
                        StatusLists.images.addAll(collectImages(ImageStatusFragment.this,businessDirectory));
                        break;
            }
            }
            catch (Exception e)
            {
                Log.d("error",e.toString());
            }

            // The return value goes unused; results reach onPostExecute through
            // StatusLists.images.
            return null;
        }

        @Override
        public void onPostExecute(Object result) {

            if(!failed)
            {
                // An empty list, whether nothing was found or the source matched none of the three
                // cases and the list was already empty, shows the no-data text.
                if (StatusLists.images.size() == 0)
                {
                    emptyText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
                else
                {
                    emptyText.setVisibility(View.GONE);
                    // Built only now because StatusAdapter holds the list by reference and
                    // StatusLists.images was replaced by a new list during the scan.
                    adapter=new StatusAdapter(getActivity(), StatusLists.images,"image",mediaSource);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutAnimation(layoutAnimation);
                }
                // The spinner is hidden on both the empty and the filled path.
                progressBar.setVisibility(View.GONE);
            }
            else
            {
                emptyText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            super.onPostExecute(result);
        }


    }
}
