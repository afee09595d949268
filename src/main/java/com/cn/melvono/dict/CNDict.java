package com.cn.melvono.dict;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * CN Dict Main Class
 */
public class CNDict extends ListActivity {

	/**
	 * Backing list shared by every ArrayAdapter built here. Clearing an adapter empties this list,
	 * and onListItemClick reads the tapped word from it by position.
	 */
	final ArrayList<String> results = new ArrayList<String>();
	
	/**
	 * The database the search box queries, closed when the screen is destroyed.
	 */
	private SQLiteDatabase myDB;
	
	/**
	 * Clear button: empties the search box, gives it focus and reopens the soft keyboard on it.
	 */
	private View.OnClickListener mClear = new View.OnClickListener() {
		public void onClick(View v) {
			final EditText myEditText = (EditText) findViewById(R.id.myEditText);
			myEditText.setText("");
			myEditText.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(myEditText, 0);
		}
	};
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        setTitle("CN Dict (Eng-Thai-Eng)");
        
        // Without the dictionary file, hand over to CNDictInit and close this screen.
        if(!checkDataBase()) {
    		Intent initStart = new Intent(this, CNDictInit.class); 
            startActivity(initStart);
            finish();
    	}
    	else {
        
	        // device models the app runs on
	        final List<String> lst = new ArrayList<String>();
	        
	        // Build.MODEL must equal one of these strings exactly, case included, because indexOf
	        // compares with equals. Any other model opens CNDictError.
	        lst.add("HTC Magic");
	        lst.add("HTC Hero");
	        lst.add("HTC Aria A6380");
	        lst.add("htc_bahamas");
	        lst.add("MB511");
	        lst.add("MB502");
	        
	        lst.add("HTC Paradise");
	        lst.add("Garmin-Asus A10");
	        lst.add("HTC Liberty");
	        lst.add("HTC Desire");
	        lst.add("HTC Bravo");
	        lst.add("HTC Click");
	        lst.add("HTC Legend");
	        lst.add("Liquid");
	        lst.add("htc_hero");
	        lst.add("HTC Buzz");
	        lst.add("Milestone");
	        lst.add("HTC Tattoo");
	        lst.add("Stream");
	        lst.add("Acer_E110");
	        lst.add("Acer_E130");
	        lst.add("nuvifone A10");
	        lst.add("HTC Wildfire");
	        lst.add("htc_bravo");
	        lst.add("E110");
	        lst.add("E120");
	        lst.add("E400");
	        lst.add("E130");
	        lst.add("HTC Desire HD A9191");
	        lst.add("Desire HD");
	        lst.add("Garmin-Asus A50");
	        lst.add("Ideos");
	        lst.add("E140");
	        lst.add("E210");
	        lst.add("E310");
	        lst.add("Liquid Metal");
	        // check if the device model is contained in the list or not
	        int index = lst.indexOf(Build.MODEL);
	        if (index == -1) {
	        	Intent errorActivity = new Intent(this, CNDictError.class);
				startActivity(errorActivity);
				finish();
	        }
	        
	        // Fills the list with entries that start with "welcome" before any search is made.
	        initHome();
	        
	        ImageButton btnClr = (ImageButton) findViewById(R.id.btnClear);
	        btnClr.setOnClickListener(mClear);
	        
	        final EditText myEditText = (EditText) findViewById(R.id.myEditText);
	        myDB = this.openOrCreateDatabase("cndict.db", MODE_PRIVATE, null);
	        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, results);
	        
	        // A search runs only on an Enter key-down. Other keys return false, so the EditText
	        // still handles them.
	        myEditText.setOnKeyListener(new View.OnKeyListener() {
	            public boolean onKey(View v, int keyCode, KeyEvent event) {
	                // If the event is a key-down event on the "enter" button
	                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
	                	
	                	// This also empties results, because adapter wraps that list.
	                	adapter.clear();
	                	
	                	String query = "";
	                	String[] args = null;
	                	boolean isThai = false;
	                	// Blank or whitespace-only input runs a query that matches no rows, so the
	                	// list ends up empty.
	                	if(myEditText.getText().toString().trim().length() == 0) {
	                		query = "select * from tbletlex where 0=1";
	                	}
	                	else {
	                		// A first character from 0x0DFF to 0x0E5B, which covers the Thai
	                		// letters and marks, switches to the Thai-to-English table. For
	                		// example, "a" (0x61) searches English headwords.
	                		if((myEditText.getText().charAt(0) >= 0x0DFF) && (myEditText.getText().charAt(0)<= 0x0E5B)) // if thai
	        				{
	                			isThai = true;
	        				}
		                	if(isThai)
		                		query = "SELECT distinct tentry FROM tbltelex WHERE tentry like ? order by tentry COLLATE NOCASE";
		                	else
		                		query = "SELECT distinct eentry FROM tbletlex WHERE eentry like ? order by eentry COLLATE NOCASE";
		                	// Prefix match: "cat" becomes "cat%". A % or _ typed by the user also
		                	// acts as a LIKE wildcard.
		                	args = new String[] { myEditText.getText().toString().trim() + "%" };
	                	}
	                	
	                	Cursor c = myDB.rawQuery(query, args);
	                	
	                	String entry;
		                // Set the cursor to point to the first column in the results set.
		                int entryColumn;
		                if(isThai)
	                		entryColumn = c.getColumnIndex("tentry"); 
	                	else
	                		entryColumn = c.getColumnIndex("eentry"); 
		             
		                // If there are rows, loop around inserting the data into the ListView.
		                if (c.moveToFirst())	    	{
		                	do {
		                		// assign a String variable to the current item in the cursor. 
		                		entry = c.getString(entryColumn);
		                		// Rows go straight into the backing list, and setListAdapter below
		                		// makes the ListView show them.
		                		results.add(entry);
		                	}while (c.moveToNext());
		                }
		                c.close();
		
		                //add results to listview
		                setListAdapter(adapter);
	
	                	// Hide keyboard
					    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					    inputManager.hideSoftInputFromWindow(myEditText.getWindowToken(), 0);
		                
	                  return true;
	                }
	                return false;
	            }
	        });
    	}
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if(myDB != null)
    		myDB.close();
    }
    
    /**
     * Check if  database is exists
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
    	// Where openOrCreateDatabase keeps the file. The file name must match the one passed
    	// to openOrCreateDatabase.
    	File myInput = getDatabasePath("cndict.db");
    	return myInput.exists(); 
    }

    /**
     * Sets the search box to "welcome" and lists the entries beginning with it. It uses its own
     * adapter over the same results list.
     */
    private void initHome() {
    	
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, results);
            final EditText myEditText = (EditText) findViewById(R.id.myEditText);
            final SQLiteDatabase myDB = this.openOrCreateDatabase("cndict.db", MODE_PRIVATE, null);

            adapter.clear();
        	myEditText.setText("welcome");
        	
        	String query = "SELECT distinct eentry FROM tbletlex WHERE eentry like ?";
        	Cursor c = myDB.rawQuery(query, new String[] { myEditText.getText().toString() + "%" });
        	
        	String entry;
            // Set the cursor to point to the first column in the results set.
            int entryColumn = c.getColumnIndex("eentry");
         
            // If there are rows, loop around inserting the data into the ListView.
            if (c.moveToFirst())	    	{
            	do {
            		// assign a String variable to the current item in the cursor. 
            		entry = c.getString(entryColumn);
            		results.add(entry);
            	}while (c.moveToNext());
            }
            c.close();
            myDB.close();

            //add results to listview
            setListAdapter(adapter);

        	// Hide keyboard
		    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		    inputManager.hideSoftInputFromWindow(myEditText.getWindowToken(), 0);
    }
    
    /**
     * Row in the list selected
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) 
    {
    	String sdk,model=null;
    	Intent detailActivity=null;
    	
    	Collator usCollator = Collator.getInstance(Locale.US); 
    	sdk = Build.VERSION.SDK;
    	// The SDK level is compared as text under the US collator. Above "3", the platform
    	// TextToSpeech screen is used, except on WellcoM-A88, which gets the com.google.tts
    	// screen.
    	if(usCollator.compare(sdk,"3") > 0) {
    		model = Build.MODEL;
    		if(usCollator.compare(model,"WellcoM-A88") == 0) {
    			detailActivity = new Intent(this, CNDictDetail.class);
    		}
    		else {
    			detailActivity = new Intent(this, CNDictDetail16.class);
    		}
    	}
    	else {
			detailActivity = new Intent(this, CNDictDetail.class);
		}
    	
        //passing value
    	detailActivity.putExtra("eentry", results.get(position));
    	// Both detail screens read the word from the "eentry" extra. position indexes results, so
    	// results must still hold what the list shows.
    	startActivity(detailActivity);
    }
    
	/*
	 *  Menu
	 */
	@Override
	public boolean onCreateOptionsMenu ( final Menu menu ) {
		super.onCreateOptionsMenu ( menu ) ; 
		// Ids 0–4 are the values onOptionsItemSelected switches on. The getItem indexes below
		// follow the same add order.
		menu.add(0, 0, 0, "Search");
		menu.add(0, 1, 1, "Help");
		menu.add(0, 2, 2, "About");
		menu.add(0, 3, 3, "Config");
		menu.add(0, 4, 4, "Exit");
		
		// Set the icons for the menu items.
		menu.getItem(0).setIcon(R.drawable.search);
		menu.getItem(1).setIcon(R.drawable.help);
		menu.getItem(2).setIcon(R.drawable.about);
		menu.getItem(3).setIcon(R.drawable.config);
		menu.getItem(4).setIcon(R.drawable.exit);
		
		return true;
	}
	// When menu items are selected
	@Override
	public boolean onOptionsItemSelected ( final MenuItem item ) {
		switch ( item.getItemId() ) {
	
		// Same behaviour as the clear button.
		case 0:
			// Show text entry for a new search
			final EditText myEditText = (EditText) findViewById(R.id.myEditText);
  		    myEditText.setText("");
  		    myEditText.requestFocus();
  		  InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		  inputManager.showSoftInput(myEditText, 0);
			break ;
			
		case 1:
			Intent helpActivity = new Intent(this, CNDictHelp.class);
			startActivity(helpActivity);
			break;
			
		case 2:
			Intent aboutActivity = new Intent(this, CNDictAbout.class);
			startActivity(aboutActivity);
			break;
		case 3:
			Intent configActivity = new Intent(this, CNDictConfig.class);
			startActivity(configActivity);
			break;
			
		case 4:
			// Exit closes only this activity.
			finish();
			break;
			
		}
		return true ;
	}
}
