/*
 * Shows emoji font entries from a remote JSON list and opens a details screen when one is tapped.
 * onCreateView builds an empty list and adapter and then calls loadEmojis, which queues a Volley
 * GET. A successful answer goes to parseEmojis, which refills the shared emojis list and rebuilds
 * the adapter; a failure goes to handleError, which shows either the offline layout or a snackbar.
 * Pull-to-refresh repeats the same load. The context is held from onAttach until onDetach, the
 * request queue is created from it on first use, and onDestroy cancels and stops that queue.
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
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import net.talnelin.hfonts.R;
import net.talnelin.hfonts.ui.AboutActivity;
import net.talnelin.hfonts.ui.FontDetails;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.FontListAdapter;

import listeners.ItemClickListener;

import models.FontItem;

public class EmojiFragment extends Fragment implements ItemClickListener {

    /**
     * Shared with every adapter built by setupRecyclerView and read by onItemClick, so an adapter
     * position is an index into this list; each successful answer clears and refills it.
     */
    private ArrayList<FontItem> emojis;
    private RecyclerView recyclerView;
    /**
     * Set in onAttach and nulled in onDetach; loadEmojis, setupRecyclerView and the activity
     * launches need it non-null.
     */
    private Context context;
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Of this menu's items, onOptionsItemSelected handles only action_about_app.
        inflater.inflate(R.menu.emoji_fargment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji, container, false);
        // Without this call the fragment's onCreateOptionsMenu would not be called.
        setHasOptionsMenu(true);
        recyclerView = view.findViewById(R.id.rvEmoji);

        // The list must exist before setupRecyclerView, because the adapter is given this list
        // object.
        emojis = new ArrayList<>();
        setupRecyclerView();

        // These views are looked up before loadEmojis queues the request, and Volley delivers its
        // answer on the main thread after this method returns, so both callbacks find them set.
        progressLayout = view.findViewById(R.id.progressLoadEmoji);
        connectionStatusLayout= view.findViewById(R.id.emojiFragmentConnectionStatus);

        swipeRefreshLayout = view.findViewById(R.id.srEmojiData);
        // A refresh keeps the old entries on screen until the answer arrives; parseEmojis then
        // replaces them.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadEmojis();
            }
        });
        loadEmojis();
        return view;
    }

    private void loadEmojis() {
        String url = "https://fonts.example/hfonts/json/Emoji_new.json";
        // The answer goes to parseEmojis on success and to handleError on failure.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                response -> parseEmojis(response), error -> handleError(error));
        // One queue, built from the attached context, serves every load; onDestroy stops it.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    private void setupRecyclerView() {
        // A new adapter is built over the same list each time, so calling this after the list
        // changes is what puts the new entries on screen.
        FontListAdapter adapter = new FontListAdapter(getActivity(), emojis, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    private void parseEmojis(JSONObject response) {
        // Clearing first makes a refresh replace the entries instead of appending a second copy of
        // them.
        emojis.clear();
        // GONE here, so the spinner no longer takes up space above the list.
        progressLayout.setVisibility(View.GONE);
        connectionStatusLayout.setVisibility(View.INVISIBLE);
        if(swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        try {
            // A missing key throws JSONException and ends the loop; entries added before it stay
            // in the list and are shown, with a snackbar.
            JSONArray jsonArray = response.getJSONArray("Emoji");
            for (int i = 0; i < jsonArray.length(); i++){
                JSONObject object = jsonArray.getJSONObject(i);
                String emojiName = object.getString("emojiName");
                String emojiFileName = object.getString("emojiFileName");
                String imageUrl = object.getString("imageUrl");
                String downloadUrl = object.getString("download");
                // Emoji entries carry an image URL as well, so this four-argument FontItem is
                // used.
                FontItem emoji = new FontItem(emojiName,emojiFileName, imageUrl, downloadUrl);
                emojis.add(emoji);
            }
            // Rebinds the list so the entries just parsed are shown; an empty "Emoji" array leaves
            // an empty list.
            setupRecyclerView();
        } catch (JSONException jsonException){
            setupRecyclerView();
            Snackbar.make(recyclerView, getString(R.string.failed_to_fetch_data),Snackbar.LENGTH_SHORT).show();
        }
    }

    private void handleError(VolleyError error){
        // Errors without a message, such as a timeout, end the loading too.
        if(error == null)
            return;

        // Offline with no entries shown, the full offline layout appears; offline with entries
        // already loaded, for example a refresh after 12 emojis were shown, those 12 stay on
        // screen and only a snackbar appears.
        if (error instanceof NoConnectionError){
            if(emojis.size() <= 0) {
                connectionStatusLayout.setVisibility(View.VISIBLE);
            }else {
                Snackbar.make(recyclerView, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT).show();
            }
        }else{
            Snackbar.make(recyclerView, getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT).show();
        }
        // INVISIBLE, unlike parseEmojis, so the spinner's space stays reserved.
        progressLayout.setVisibility(View.INVISIBLE);
        if(swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
    }

    private void openFontDetails(String emojiName, String emojiFileName, String imageUrl, String downloadUrl){
        Intent intent = new Intent(context, FontDetails.class);
        Bundle bundle = new Bundle();
        bundle.putString("fontName", emojiName);
        bundle.putString("fileName", emojiFileName);
        bundle.putString("imageUrl",imageUrl);
        bundle.putString("downloadUrl", downloadUrl);
        // dataType carries the same emoji list URL that loadEmojis fetches.
        bundle.putString("dataType", "https://fonts.example/hfonts/json/Emoji_new.json");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Returns true for the about item; any other item falls through to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item){
        if(item.getItemId() == R.id.action_about_app){
            startActivity(new Intent(context, AboutActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(int position) {
        // The position comes from the adapter and indexes the emojis list the adapter was given.
        openFontDetails(emojis.get(position).getName(),emojis.get(position).getFileName(),
                emojis.get(position).getImageUrl(), emojis.get(position).getDownloadUrl());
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
