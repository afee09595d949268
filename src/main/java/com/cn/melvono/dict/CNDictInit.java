/*
 * Shows the licence and guide text and, once the user accepts, builds the app's database file on a
 * worker thread by appending nineteen raw resources, in order, at the database path. The worker
 * reports progress through showState, which posts dialog message updates to the handler's thread.
 * The handler dismisses the progress dialog and adds a toast when the copy failed. A successful
 * copy ends in restart, which opens CNDict and closes this screen; rejecting just finishes it.
 */
package com.cn.melvono.dict;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CNDictInit extends Activity {
	
	/**
	 * Created in startCopyDataBase; handler and showState both use it, so they must only run after
	 * Accept has been pressed, when pd is no longer null.
	 */
	private ProgressDialog pd;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.init);

        TextView txtLicense = (TextView)findViewById(R.id.txtLicense);
        txtLicense.setText(R.string.lic);
        
        TextView txtGuide = (TextView)findViewById(R.id.txtGuide);
        txtGuide.setText(R.string.guide);
        
        TextView txtHeader = (TextView)findViewById(R.id.txtHeader);
        txtHeader.setText("\n" + "License Agreement (Scroll to read)" + "\n");       

        Button btnAccept = (Button)findViewById(R.id.btnAccept);
        btnAccept.setOnClickListener(mAcceptListener);

        Button btnReject = (Button)findViewById(R.id.btnReject);
        btnReject.setOnClickListener(mRejectListener);
        
    }
    
    /**
     * Accept starts the background copy that, on success, ends in restart.
     */
    private View.OnClickListener mAcceptListener = new View.OnClickListener() {
        public void onClick(View v) {
        	startCopyDataBase();
        }
    };
    
    /**
     * Reject closes this screen without creating the database file.
     */
    private View.OnClickListener mRejectListener = new View.OnClickListener() {
        public void onClick(View v) {
        	finish();
        }
    };
    
    /**
     * Opens CNDict and finishes this activity, so Back from there does not return to the licence
     * screen.
     */
    private void restart() {
    	Intent myIntent = new Intent(this, CNDict.class);
		startActivity(myIntent);
		finish();
    }
    
    private void startCopyDataBase() {
    	// The last two arguments make the dialog indeterminate and not cancelable, so it stays up
    	// while the copy runs; showState later replaces its message text.
    	pd = ProgressDialog.show(this, "Initialize...", "Create database", true, false);
    	// The copy runs off the UI thread and reports back only through handler messages: what 1
    	// for failure, and what 0 after the try on both paths.
    	new Thread(new Runnable(){

			@Override
			public void run() {
				try {
					copyDataBase();
				} catch (IOException e) {
					// On failure the stack trace is printed, the partial file is deleted so that the
					// next start offers the licence again, and restart is not reached.
					e.printStackTrace();
					deleteDatabase("cndict.db");
					handler.sendEmptyMessage(1);
				}
				// Sent after success and after failure alike, so the dialog is dismissed on either
				// path.
				handler.sendEmptyMessage(0);
			}
    		
    	}).start();
    }
    
    /**
     * Bound to the thread that creates the activity, so the dialog and toast calls here run there.
     * Any message dismisses the dialog; only what == 1 also shows the failure toast.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            pd.dismiss();
            if(msg.what == 1)
            	Toast.makeText(CNDictInit.this, "Create database failed", Toast.LENGTH_LONG).show();
       }
    };
    
    /**
     * Safe to call from the worker thread because the text change is posted to the handler's
     * thread; for example, "45%" shows as "45%..." in the dialog.
     */
    public void showState(final String argState) {
		handler.post(new Runnable(){

			@Override
			public void run() {
				pd.setMessage(argState + "...");
			}
    		
    	});
	}

	/**
	 * The nineteen resources are consecutive chunks of one file, written to a single output stream
	 * in order from 001 to 019. Reordering the loops would produce a different file. All chunks
	 * are opened before any byte is copied.
	 */
	private void copyDataBase() throws IOException {

		InputStream myInput1 = getResources().openRawResource(R.raw.cndict001);
		InputStream myInput2 = getResources().openRawResource(R.raw.cndict002);
		InputStream myInput3 = getResources().openRawResource(R.raw.cndict003);
		InputStream myInput4 = getResources().openRawResource(R.raw.cndict004);
		InputStream myInput5 = getResources().openRawResource(R.raw.cndict005);
		InputStream myInput6 = getResources().openRawResource(R.raw.cndict006);
		InputStream myInput7 = getResources().openRawResource(R.raw.cndict007);
		InputStream myInput8 = getResources().openRawResource(R.raw.cndict008);
		InputStream myInput9 = getResources().openRawResource(R.raw.cndict009);
		InputStream myInput10 = getResources().openRawResource(R.raw.cndict010);
		InputStream myInput11 = getResources().openRawResource(R.raw.cndict011);
		InputStream myInput12 = getResources().openRawResource(R.raw.cndict012);
		InputStream myInput13 = getResources().openRawResource(R.raw.cndict013);
		InputStream myInput14 = getResources().openRawResource(R.raw.cndict014);
		InputStream myInput15 = getResources().openRawResource(R.raw.cndict015);
		InputStream myInput16 = getResources().openRawResource(R.raw.cndict016);
		InputStream myInput17 = getResources().openRawResource(R.raw.cndict017);
		InputStream myInput18 = getResources().openRawResource(R.raw.cndict018);
		InputStream myInput19 = getResources().openRawResource(R.raw.cndict019);

		// Path to the just created empty db
		String outFileName = getDatabasePath("cndict.db").getPath();
		// Creates the database and its databases directory so that the FileOutputStream on the
		// database's path below can open, and closes it again. The copy then overwrites that file
		// from its start.
		openOrCreateDatabase("cndict.db", MODE_PRIVATE, null).close();

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		// read returns -1 at end of stream, which ends each loop; a return of 0 would also end it.
		int length;
		while ((length = myInput1.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}	
		// Progress rises by 5% per chunk, but with nineteen chunks rather than twenty, the last
		// step jumps from 90% to 100%.
		this.showState("5%");
		while ((length = myInput2.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}	
		this.showState("10%");
		while ((length = myInput3.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}	
		this.showState("15%");
		while ((length = myInput4.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}	
		this.showState("20%");
		while ((length = myInput5.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		this.showState("25%");
		while ((length = myInput6.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		this.showState("30%");
		while ((length = myInput7.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}	
		this.showState("35%");
		while ((length = myInput8.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		this.showState("40%");
		while ((length = myInput9.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}	
		this.showState("45%");
		while ((length = myInput10.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		this.showState("50%");
		while ((length = myInput11.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		this.showState("55%");
		while ((length = myInput12.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}	
		this.showState("60%");
		while ((length = myInput13.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}	
		this.showState("65%");
		while ((length = myInput14.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}	
		this.showState("70%");
		while ((length = myInput15.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}	
		this.showState("75%");
		while ((length = myInput16.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		this.showState("80%");
		while ((length = myInput17.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}	
		this.showState("85%");
		while ((length = myInput18.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}	
		this.showState("90%");
		while ((length = myInput19.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}	
		this.showState("100%");
		
		// Close the streams
		myOutput.flush();	
		// The output is flushed and closed before the database is used by the next screen.
		myOutput.close();
		myInput1.close();	
		myInput2.close();	
		myInput3.close();	
		myInput4.close();	
		myInput5.close();
		myInput6.close();
		myInput7.close();	
		myInput8.close();
		myInput9.close();
		myInput10.close();
		myInput11.close();	
		myInput12.close();	
		myInput13.close();	
		myInput14.close();	
		myInput15.close();
		myInput16.close();
		myInput17.close();	
		myInput18.close();
		myInput19.close();
		
		// Reached only when every chunk was copied without an IOException.
		restart();
	}

}
