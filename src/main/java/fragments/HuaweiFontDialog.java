/*
 * Builds a dialog with a close icon, a help icon and two buttons. The help icon opens HowApplyFont
 * with a help page chosen by the device language. The positive button hands the context kept from
 * onAttach to ThemeFileUtils to open the themes app, and the negative button closes the dialog.
 */
package fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

import java.util.Locale;

import net.talnelin.hfonts.R;
import net.talnelin.hfonts.ui.HowApplyFont;

import app.theme.ThemeFileUtils;

public class HuaweiFontDialog extends DialogFragment {

    private Context context;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The root is null because the AlertDialog, not a parent view, hosts this layout.
        View huaweiFontDialog = LayoutInflater.from(getContext()).inflate(R.layout.huawei_font_dialog,
                null, false);
        builder.setView(huaweiFontDialog);
        ImageButton ivBtnClose = huaweiFontDialog.findViewById(R.id.ivBtnClose);
        ivBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageButton ivBtnHowApplyFont = huaweiFontDialog.findViewById(R.id.ivBtnHowApplyFont);
        ivBtnHowApplyFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the language code "ar" selects ar.html; every other language, for example
                // "fr", gets en.html.
                String languagePreference = Locale.getDefault().getLanguage();
                String url = "https://fonts.example/hfonts/help/huawei/";
                if(languagePreference.equals("ar"))
                    url += "ar.html";
                else
                    url += "en.html";
                Intent intent = new Intent(context, HowApplyFont.class);
                // HowApplyFont receives the chosen page under the "pageUrl" key.
                intent.putExtra("pageUrl",url);
                startActivity(intent);
            }
        });
        builder.setPositiveButton(R.string.open_themes_app, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Relies on the context saved in onAttach.
                ThemeFileUtils.openHuaweiThemeManager(context);
            }
        });

        builder.setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
