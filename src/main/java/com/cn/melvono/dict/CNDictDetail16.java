/*
 * Displays all stored senses of the word received in the "eentry" extra, using the platform
 * TextToSpeech engine to speak English words. onCreate chooses the English or Thai table from the
 * first character, concatenates each row's category, translation, synonyms and antonyms, then
 * closes cursor and database before filling the two text views. isThai, set in onCreate, later
 * decides whether the menu offers Talk.
 */
package com.cn.melvono.dict;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class CNDictDetail16 extends Activity {
	
	/**
	 * Null until the first Talk selection; onDestroy releases it when present.
	 */
	private TextToSpeech myTts;
    private String value ="";
    private boolean isThai = false;
    
    private TextToSpeech.OnInitListener ttsInitListener = new TextToSpeech.OnInitListener() {
        public void onInit(int status) {
            // speak the word once the engine is ready
	        myTts.speak(value, TextToSpeech.QUEUE_FLUSH, null);
        }
    };
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.detail);
        final SQLiteDatabase myDB = this.openOrCreateDatabase("cndict.db", MODE_PRIVATE, null);
        
        Bundle extras = getIntent().getExtras(); 
		if(extras !=null){
			// Without extras, value remains the empty string it starts with.
			value = extras.getString("eentry");
		}
		
		// The character range 0x0DFF to 0x0E5B selects the Thai-to-English table; every other
		// first character selects the English table.
		if((value.charAt(0) >= 0x0DFF) && (value.charAt(0)<= 0x0E5B)) // if thai
			{
			isThai = true;
			}
    	
        Cursor c=null;
        // Column indexes are looked up once per query so the row loop reads by index; the
        // e-prefixed names also hold the Thai table's tcat, tsyn and tant.
        int translationColumn=0,ecatColumn=0,esynColumn=0, eantColumn=0;
   	 	if(isThai != true) {
   	 		String query = "select tentry,ecat,esyn,eant from tbletlex where eentry=?";
        	c = myDB.rawQuery(query, new String[] { value });
	    	translationColumn = c.getColumnIndex("tentry"); 
	    	ecatColumn = c.getColumnIndex("ecat"); 
	    	esynColumn = c.getColumnIndex("esyn");
	    	eantColumn = c.getColumnIndex("eant");
   	 	}
   	 	else {
   	 		String query = "select eentry,tcat,tsyn,tant from tbltelex where tentry=?";
        	c = myDB.rawQuery(query, new String[] { value });
	    	translationColumn = c.getColumnIndex("eentry"); 
	    	ecatColumn = c.getColumnIndex("tcat"); 
	    	esynColumn = c.getColumnIndex("tsyn");
	    	eantColumn = c.getColumnIndex("tant");
   	 	}
        
	    String translation;
        String sAll = "";
	    // Rows with null synonyms or antonyms skip those lines, so one row with category "v.",
	    // translation "run" and synonym "jog" yields "[v.] run\n[Syn.] jog\n\n\n".
	    if (c.moveToFirst())	    	{
	    	String ecat,esyn,eant;
	    	do {
	    		// assign a String variable to the current item in the cursor.
	    		try {
	    			// The translation text is run through CEncrypt.decryptString; a row whose
	    			// reads throw is silently left out of sAll.
	    			translation = CEncrypt.decryptString( c.getString(translationColumn));
	    			ecat = c.getString(ecatColumn);
	    			esyn = c.getString(esynColumn);
	    			eant = c.getString(eantColumn);
	    		
	    			sAll += "[" + ecat + "] " + translation + "\n";
	    			if(esyn != null)
	    				sAll += "[Syn.] " + esyn + "\n";
	    			if(eant != null)
	    				sAll += "[Ant.] " + eant + "\n";
	    			sAll += "\n\n";
	    		}
	    		catch(Exception e) { }
	    	}while (c.moveToNext());
	    }
	    c.close();
	    myDB.close();
	    
	    TextView txtDetailHead = (TextView)findViewById(R.id.txtDetailHead);
	    txtDetailHead.setText(value + "\n");
	    TextView txtDetail = (TextView)findViewById(R.id.txtDetail);
	    txtDetail.setText(sAll);
    }
	
	/*
	 *  Menu
	 */
	@Override
	public boolean onCreateOptionsMenu ( final Menu menu ) {
		super.onCreateOptionsMenu ( menu ) ; 
		menu.add(0, 0, 0, "Back");
		menu.add(0, 1, 1, "Symbols");
		// The icon call below repeats this test because item index 2 only exists for English
		// words.
		if(isThai != true)
			menu.add(0, 2, 2, "Talk");
		
		// Set the icons for the menu items.
		menu.getItem(0).setIcon(R.drawable.back);
		menu.getItem(1).setIcon(R.drawable.symbols);
		if(isThai != true)
			menu.getItem(2).setIcon(R.drawable.talk);
		
		return true;
	}
	// When menu items are selected
	@Override
	public boolean onOptionsItemSelected ( final MenuItem item ) {
		switch ( item.getItemId() ) {
	
		case 0:
			finish();
			break ;
			
		case 1:
			Intent symbolsActivity = new Intent(this, CNDictSymbols.class);
			startActivity(symbolsActivity);
			break;
			
		case 2:
			// Each Talk selection shuts the previous engine down and builds a new one, and its
			// listener speaks value once initialisation finishes.
			if(myTts != null)
				myTts.shutdown();
			myTts = new TextToSpeech (getBaseContext(), ttsInitListener);
			break;
			
		}
		
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(myTts != null)
			myTts.shutdown();
	}
	
}
