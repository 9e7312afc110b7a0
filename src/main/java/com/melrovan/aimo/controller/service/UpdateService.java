package com.melrovan.aimo.controller.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Downloads a file named by its start intent and reports it (see shared/GAPS.md).
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
