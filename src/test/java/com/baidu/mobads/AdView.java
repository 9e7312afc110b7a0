package com.baidu.mobads;

/** Test fixture: checkBaiduSdk finds this class but not the SDK's AdService. */
public class AdView {
}
