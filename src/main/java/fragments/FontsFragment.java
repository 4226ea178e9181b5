/*
 * Shows one of several font lists, chosen by the "url" argument that newInstance stores, with a
 * search filter, pull-to-refresh and a details screen on tap. The URL also decides which JSON keys
 * are read: the webfonts API answer uses items, family, files and regular, and every other URL
 * uses Fonts, fontName, fontFileName, urls and download. loadFonts queues a Volley GET whose
 * cached answer is kept for one hour; parseFonts refills the shared fonts list and rebuilds the
 * adapter, and handleError reports failures. The context lives from onAttach to onDetach, and
 * onDestroy cancels and stops the lazily built request queue.
 */
package fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import net.talnelin.hfonts.R;
import net.talnelin.hfonts.ui.AboutActivity;
import net.talnelin.hfonts.ui.FontDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.FontListAdapter;

import listeners.ItemClickListener;

import models.FontItem;

public class FontsFragment extends Fragment implements ItemClickListener {

    private Context context;
    /**
     * url comes from the arguments and drives the key choice and the dataType picked in
     * onItemClick; downloadUrl only holds the value of the entry being parsed.
     */
    private String url, downloadUrl;
    private RecyclerView recyclerView;
    private List<FontItem> fonts;
    /**
     * Kept as a field so the search listener filters whichever adapter setupRecyclerView built
     * last.
     */
    private FontListAdapter adapter;
    private LinearLayout progressLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout connectionStatusLayout;
    private RequestQueue requestQueue;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the URL that newInstance stored.
        if(getArguments() != null)
            url = getArguments().getString("url");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fonts_fargment_menu,menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setQueryHint(context.getResources().getString(R.string.fonts_fragment_search_hint));

        // The keyboard shows a Done action; the list is already filtered as the user types.
        searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke; adapter stays null until onCreateView has run
                // setupRecyclerView, so the guard covers a menu built before that.
                if (adapter != null)
                    adapter.getFilter().filter(newText);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to SearchView's own handling.
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fonts, container, false);
        setHasOptionsMenu(true);
        recyclerView = view.findViewById(R.id.rvFonts);

        fonts = new ArrayList<>();
        setupRecyclerView();

        progressLayout = view.findViewById(R.id.progressLoadFonts);
        swipeRefreshLayout = view.findViewById(R.id.srFontsData);
        connectionStatusLayout = view.findViewById(R.id.fontsFragmentConnectionStatus);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Picks the same keys as the first load, so a refresh parses the answer the same
                // way.
                if(url.equals("https://www.googleapis.com/webfonts/v1/webfonts?key=YOUR_API_KEY"))
                    loadFonts("items", "family", "family", "files", "regular");
                else
                    loadFonts("Fonts", "fontName","fontFileName", "urls","download");
            }
        });

        // For the webfonts API, each font's name and file name both come from "family" and its
        // download URL from files.regular; other lists use their own name, file name and
        // urls.download keys.
        if(url.equals("https://www.googleapis.com/webfonts/v1/webfonts?key=YOUR_API_KEY"))
            loadFonts("items","family","family","files", "regular");
        else
            loadFonts("Fonts","fontName", "fontFileName","urls", "download");

        return view;
    }

    private void loadFonts(String fontsArray, String fontName, String fontFileName,
                           String fontFilesObject, String fontDefaultFile){
        // Fetches this.url, the URL given through newInstance.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, this.url, null,
                response -> parseFonts(fontsArray,fontName, fontFileName,fontFilesObject, fontDefaultFile, response),
                error -> handleError(error)){
            // Keeps the cached response valid for one hour.
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // The superclass parses the body as JSON and builds the cache entry from the
                // response headers.
                Response<JSONObject> networkResponse = super.parseNetworkResponse(response);
                // A body that is not JSON stays the parse error it is.
                if (!networkResponse.isSuccess())
                    return networkResponse;
                Cache.Entry cacheEntry = networkResponse.cacheEntry;
                if(cacheEntry != null){
                    // 60 * 60 * 1000 = 3,600,000 ms, so an answer fetched at time t is served from
                    // the cache until t + 3,600,000.
                    long maxTime = 60 * 60 * 1000;
                    long now = System.currentTimeMillis();
                    cacheEntry.softTtl = now + maxTime;
                    // With ttl equal to softTtl, a cached copy is either fresh or fully expired;
                    // no stale copy is shown while a new fetch runs.
                    cacheEntry.ttl = cacheEntry.softTtl;
                }
                // Rewraps the parsed JSON with the changed entry; a null entry passes through as
                // null.
                return Response.success(networkResponse.result, cacheEntry);
            }
        };
        // One queue serves every load of this fragment; onDestroy stops it.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    private void setupRecyclerView() {
        adapter = new FontListAdapter(getActivity(), fonts, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    private void parseFonts(String fontsArray, String fontName, String fontFileName, String fontFilesObject,
                            String fontDefaultFile, JSONObject response) {
        // Clearing first makes a refresh replace the entries instead of appending a second copy of
        // them.
        fonts.clear();
        progressLayout.setVisibility(View.GONE);
        connectionStatusLayout.setVisibility(View.INVISIBLE);
        if(swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        try {
            JSONArray jsonArray = response.getJSONArray(fontsArray);
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject object = jsonArray.getJSONObject(i);
                String name = object.getString(fontName);
                String font =object.getString(fontFileName);
                // Unlike the default-file check below, a missing files object throws and ends the
                // loop.
                JSONObject filesFont = object.getJSONObject(fontFilesObject);
                // An entry without fontDefaultFile has no file to download and is left out.
                if(!filesFont.has(fontDefaultFile))
                    continue;
                downloadUrl = filesFont.getString(fontDefaultFile);
                // These lists carry no image URL, so the three-argument FontItem is used.
                FontItem fontItem = new FontItem(name,font, downloadUrl);
                fonts.add(fontItem);
            }
            // Rebinds the list so the entries just parsed are shown and the search filters the new
            // adapter.
            setupRecyclerView();
        } catch (JSONException jsonException){
            // The entries read before the bad one are shown.
            setupRecyclerView();
            Snackbar.make(recyclerView, getString(R.string.failed_to_fetch_data),Snackbar.LENGTH_SHORT).show();
        }
    }

    private void handleError(VolleyError error){
        // Errors without a message, such as a timeout, end the loading too.
        if(error == null)
            return;

        if (error instanceof NoConnectionError){
            // Offline with no entries shown, the full offline layout appears; with entries already
            // loaded they stay and only a snackbar appears.
            if(fonts.size() <= 0) {
                connectionStatusLayout.setVisibility(View.VISIBLE);
            }else {
                Snackbar.make(recyclerView, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT).show();
            }
        }else{
                Snackbar.make(recyclerView, getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT).show();
        }
        // INVISIBLE, unlike parseFonts, so the spinner's space stays reserved.
        progressLayout.setVisibility(View.INVISIBLE);
        if(swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The URL goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment, and onCreate reads it back from there.
     */
    public static FontsFragment newInstance(String URL) {
        FontsFragment fontsFragment = new FontsFragment();
        Bundle args = new Bundle();
        args.putString("url", URL);
        fontsFragment.setArguments(args);
        return fontsFragment;
    }

    private void openFontDetails(String fontName, String fileName, String downloadURL, String dataType){
        Intent intent = new Intent(context, FontDetails.class);
        Bundle bundle = new Bundle();
        bundle.putString("fontName", fontName);
        bundle.putString("fileName", fileName);
        bundle.putString("downloadUrl", downloadURL);
        bundle.putString("dataType", dataType);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // The search item is consumed here; its SearchView handles the input.
        if(id == R.id.action_search)
            return  true;

        if(id == R.id.action_about_app){
            startActivity(new Intent(context, AboutActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(int position) {
        String fontName = fonts.get(position).getName();
        String fontFileName = fonts.get(position).getFileName();
        String fontDownloadURL = fonts.get(position).getDownloadUrl();
        // Maps the list URL to the dataType passed on; both Arabic lists pass the LTR URL, and a
        // URL matching no case opens nothing.
        switch (url){
            case "https://www.googleapis.com/webfonts/v1/webfonts?key=YOUR_API_KEY" :
                openFontDetails(fontName, fontFileName,fontDownloadURL, "https://www.googleapis.com/webfonts/v1/webfonts?key=YOUR_API_KEY");
                break;
            case "https://fonts.example/hfonts/json/EnglishFonts_new.json" :
                openFontDetails(fontName, fontFileName,fontDownloadURL, "https://fonts.example/hfonts/json/EnglishFonts_new.json");
                break;
            case "https://fonts.example/hfonts/json/ArabicFontsLTR.json" :
            case "https://fonts.example/hfonts/json/ArabicFontsRTL.json" :
                openFontDetails(fontName, fontFileName,fontDownloadURL, "https://fonts.example/hfonts/json/ArabicFontsLTR.json");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled requests deliver nothing, so no answer reaches this fragment once it is gone.
        if (requestQueue != null) {
            // The predicate matches every request, so every request still pending is cancelled
            // before the queue's threads stop.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached activity is not held by this fragment.
        context = null;
    }
}
