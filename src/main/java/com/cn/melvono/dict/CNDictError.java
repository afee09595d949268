package com.cn.melvono.dict;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shown instead of the dictionary when the device model is not in CNDict's list.
 */
public class CNDictError extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error);
    }
}
