package com.cn.melvono.dict;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.tts.TTS;

/**
 * Shows the translations of the headword passed in the "eentry" extra. English headwords can be
 * spoken through the com.google.tts engine.
 */
public class CNDictDetail extends Activity {
	
	private TextToSpeech myTts2;
    private TTS myTts;
    private String value ="";
    private Context context;
    private boolean isThai = false;
    private final boolean isTalk = true;
    
    /**
     * Speaks the word once the engine is ready. This runs after every Talk selection, because each
     * selection builds a new engine.
     */
    private TTS.InitListener ttsInitListener = new TTS.InitListener() {
   	 	public void onInit(int version) {
   	 		// speak the word once the engine is ready
	        myTts.speak(value, 0, null);
        }
    };
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.detail);
        final SQLiteDatabase myDB2 = this.openOrCreateDatabase("cndict.db", MODE_PRIVATE, null);
        
        Bundle extras = getIntent().getExtras(); 
		if(extras !=null){
			value = extras.getString("eentry");
		}
		
		// Needs a non-empty word. The first character picks the direction, using the same
		// 0x0DFF–0x0E5B test as the search screen.
		if((value.charAt(0) >= 0x0DFF) && (value.charAt(0)<= 0x0E5B)) // if thai
			{
			isThai = true;
			}
		
        Cursor c=null;
        int firstNameColumn=0,ecatColumn=0,esynColumn=0, eantColumn=0;
   	 	// English headwords are looked up in tbletlex and Thai ones in tbltelex. The column
   	 	// variables hold translation, category, synonym and antonym for either table.
   	 	if(isThai != true) {
   	 		String tmpStr2 = "select tentry,ecat,esyn,eant from tbletlex where eentry=?";
        	c = myDB2.rawQuery(tmpStr2, new String[] { value });
	    	firstNameColumn = c.getColumnIndex("tentry"); 
	    	ecatColumn = c.getColumnIndex("ecat"); 
	    	esynColumn = c.getColumnIndex("esyn");
	    	eantColumn = c.getColumnIndex("eant");
   	 	}
   	 	else {
   	 		String tmpStr2 = "select eentry,tcat,tsyn,tant from tbltelex where tentry=?";
        	c = myDB2.rawQuery(tmpStr2, new String[] { value });
	    	firstNameColumn = c.getColumnIndex("eentry"); 
	    	ecatColumn = c.getColumnIndex("tcat"); 
	    	esynColumn = c.getColumnIndex("tsyn");
	    	eantColumn = c.getColumnIndex("tant");
   	 	}
        
	    String firstName;
        String sAll = "";
	    if (c.moveToFirst())	    	{
	    	int i = 0;
	    	String ecat,esyn,eant;
	    	do {
	    		// assign a String variable to the current item in the cursor.
	    		try {
	    			i++;
	    			// Only the translation column goes through CEncrypt.decryptString. A row that
	    			// throws here is left out, and the loop moves on.
	    			firstName = CEncrypt.decryptString( c.getString(firstNameColumn));
	    			ecat = c.getString(ecatColumn);
	    			esyn = c.getString(esynColumn);
	    			eant = c.getString(eantColumn);
	    		
	    			// Each row becomes "[category] translation", then optional Syn./Ant. lines,
	    			// then blank lines. For example: "[n.] X\n[Syn.] Y\n\n\n".
	    			sAll += "[" + ecat + "] " + firstName + "\n";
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
	    myDB2.close();
	    
	    TextView tv2 = (TextView)findViewById(R.id.txtDetailHead);
	    tv2.setText(value + "\n");
	    TextView tv1 = (TextView)findViewById(R.id.txtDetail);
	    tv1.setText(sAll);
    }
	
	/*
	 *  Menu
	 */
	@Override
	public boolean onCreateOptionsMenu ( final Menu menu ) {
		super.onCreateOptionsMenu ( menu ) ; 
		menu.add(0, 0, 0, "Back");
		menu.add(0, 1, 1, "Symbols");
		// Talk is offered only for English headwords. Item 2 exists only then, so its icon is set
		// under the same test.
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
			// Shut the previous engine down and initialize text-to-speech; the listener is called
			// after initialization completes.
			if(myTts != null)
				myTts.shutdown();
			myTts = new TTS(this, ttsInitListener, true);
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
