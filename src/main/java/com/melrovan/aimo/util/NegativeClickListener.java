package com.melrovan.aimo.util;

import android.content.DialogInterface;

/**
 * The negative button of checkBaiduSdk's dialog: dismisses the dialog.
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
