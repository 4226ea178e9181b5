/*
 * Hosts one list fragment at a time in the fragment container and swaps it when a bottom
 * navigation item is chosen. Each font list is a FontsFragment built with the link to its
 * catalogue, and the emoji list is its own fragment. The options menu opens the font builder
 * screen.
 */
package net.talnelin.hfonts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fragments.EmojiFragment;
import fragments.FontsFragment;
import net.talnelin.hfonts.R;

/**
 * The launcher: the font and emoji lists, switched by the bottom navigation.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView bottomNavigation = findViewById(R.id.bottomNavigation);
        // Returning true marks the tapped item as selected.
        bottomNavigation.setOnItemSelectedListener(item -> {
            showList(item.getItemId());
            return true;
        });
        // The fragment manager restores the shown list after a configuration change.
        if (savedInstanceState == null)
            showList(R.id.nav_english_fonts);
    }

    private void showList(int itemId) {
        Fragment fragment;
        if (itemId == R.id.nav_arabic_fonts) {
            // The Arabic catalogue comes in a right-to-left and a left-to-right version, chosen
            // from the current layout direction.
            boolean rtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            fragment = FontsFragment.newInstance(rtl ? "https://fonts.example/hfonts/json/ArabicFontsRTL.json"
                    : "https://fonts.example/hfonts/json/ArabicFontsLTR.json");
        } else if (itemId == R.id.nav_google_fonts) {
            fragment = FontsFragment.newInstance("https://www.googleapis.com/webfonts/v1/webfonts?key=YOUR_API_KEY");
        } else if (itemId == R.id.nav_emoji) {
            fragment = new EmojiFragment();
        } else {
            // Any other id, including the English item shown first, loads the English catalogue.
            fragment = FontsFragment.newInstance("https://fonts.example/hfonts/json/EnglishFonts_new.json");
        }
        // replace removes the fragment that was in the container, so only one list is shown at a
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_font_builder) {
            startActivity(new Intent(this, FontBuilder.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
