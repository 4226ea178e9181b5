/*
 * Shows a fixed layout of questions and answers with its own title, and an up arrow that closes
 * the screen.
 */
package net.talnelin.hfonts.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import net.talnelin.hfonts.R;

/**
 * Questions and answers about fonts on OPPO and realme phones.
 */
public class OppoRealmeQuestionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oppo_realme_questions);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.oppo_realme_questions_activity_name);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishing on the up arrow returns to whichever screen started this one, not to a
        // declared parent.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
