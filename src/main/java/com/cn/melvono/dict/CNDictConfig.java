package com.cn.melvono.dict;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the device model that CNDict checks, and imports the dictionary again through CNDictInit,
 * which restarts CNDict when the copy is done.
 */
public class CNDictConfig extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config);

        TextView txtModel = (TextView)findViewById(R.id.txtModel);
        txtModel.setText("Model: " + Build.MODEL);

        Button btnImportDB = (Button)findViewById(R.id.btnImportDB);
        btnImportDB.setOnClickListener(mImportListener);
    }

    private View.OnClickListener mImportListener = new View.OnClickListener() {
        public void onClick(View v) {
        	Intent initStart = new Intent(CNDictConfig.this, CNDictInit.class);
        	startActivity(initStart);
        }
    };
}
