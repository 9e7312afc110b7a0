package com.melrovan.aimo.itl;

import android.app.Activity;

import com.melrovan.aimo.controller.adsmogoconfigsource.AimoConfigCenter;
import com.melrovan.aimo.util.Scheduler;

import java.lang.ref.WeakReference;

/**
 * What the config sources and adapters need from their core.
 */
public interface AimoConfigInterface {
    WeakReference<Activity> getActivityReference();

    AimoConfigCenter getAimoConfigCenter();

    Scheduler getScheduler();
}
