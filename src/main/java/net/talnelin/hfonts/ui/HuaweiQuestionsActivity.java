/*
 * Shows a fixed layout of questions and answers, sets the screen's title, and lets the up arrow
 * close the screen.
 */
package net.talnelin.hfonts.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import net.talnelin.hfonts.R;

/**
 * Questions and answers about fonts on HUAWEI phones.
 */
public class HuaweiQuestionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huawei_questions);
        // A theme can have no action bar, so the title and the up arrow are set only when one
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.huawei_questions_activity_name);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
