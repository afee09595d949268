/*
 * Displays a fixed Thai legend of the abbreviations used in entries. General markers such as Ant.
 * and Syn. come first, then word-class tags from ADJ to VT. The whole legend is built into one
 * string and set on a single TextView. The options menu offers one Back item that closes the
 * screen.
 */
package com.cn.melvono.dict;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class CNDictSymbols extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.symbols);
        
        TextView txtDetailSymbols = (TextView)findViewById(R.id.txtDetailSymbols); 
        
        // Each entry is a tag, a tab, then its Thai meaning, followed by a blank line; AUX and INT
        // are separated from their meaning by a space rather than a tab.
        String tmpStr1 = "";
        
        tmpStr1 += "::อักษรย่อและสัญลักษณ์::\n\n";
        
        tmpStr1 += "* ทั่วไป\n\n";
        tmpStr1 += "Ant.\tหมายถึง คำที่มีความหมายตรงข้าม (Antonym)\n\n";
        tmpStr1 += "Syn.\tหมายถึง คำพ้องความหมาย (Synonym)\n\n";
        tmpStr1 += "Def.\tหมายถึง นิยามความหมายของคำศัพท์\n\n";
        tmpStr1 += "Related\tหมายถึง คำหรือวลีที่มีความหมายเหมือนคำศัพท์\n\n";
        tmpStr1 += "Example\tหมายถึง ตัวอย่างประโยค\n\n";
        
        // The extra blank lines separate the general section from the word-class section.
        tmpStr1 += "\n\n";
        
        tmpStr1 += "** หมวดคำ\n\n";
        tmpStr1 += "ADJ\tหมายถึง คำคุณศัพท์ (Adjective)\n\n";
        tmpStr1 += "ADV\tหมายถึง คำกริยาวิเศษณ์ (Adverb)\n\n";
        tmpStr1 += "AUX หมายถึง คำช่วยกริยา (Auxiliary verb)\n\n";
        tmpStr1 += "CLAS\tหมายถึง คำลักษณนาม (Classifier)\n\n";
        tmpStr1 += "CONJ\tหมายถึง คำเชื่อม (Conjunction)\n\n";
        tmpStr1 += "END\tหมายถึง คำลงท้าย (Ending)\n\n";
        tmpStr1 += "DET\tหมายถึง คำบอกกำหนด (Determiner)\n\n";
        tmpStr1 += "IDM\tหมายถึง สำนวน (Idiom)\n\n";
        tmpStr1 += "INT หมายถึง คำอุทาน (Interjection)\n\n";
        tmpStr1 += "N\tหมายถึง คำนาม (Noun)\n\n";
        tmpStr1 += "NEG\tหมายถึง คำแสดงการปฏิเสธ (Negation)\n\n";
        tmpStr1 += "PHRV\tหมายถึง กริยาวลี (Phrasal verb)\n\n";
        tmpStr1 += "PREP\tหมายถึง คำบุพบท (Preposition)\n\n";
        tmpStr1 += "PRF\tหมายถึง คำเติมหน้า (Prefix)\n\n";
        tmpStr1 += "PRON\tหมายถึง คำสรรพนาม (Pronoun)\n\n";
        tmpStr1 += "QUES\tหมายถึง คำแสดงการถาม (Question word)\n\n";
        tmpStr1 += "SL\tหมายถึง คำสแลง (Slang)\n\n";
        tmpStr1 += "SUF\tหมายถึง คำเติมท้าย (Suffix)\n\n";
        tmpStr1 += "V\tหมายถึง คำกริยา (Verb)\n\n";
        tmpStr1 += "VI\tหมายถึง คำอกรรมกริยา (Intransitive verb)\n\n";
        tmpStr1 += "VT\tหมายถึง คำสกรรมกริยา (Transitive verb)\n\n";
        
        tmpStr1 += "=======\n\n";
        
        txtDetailSymbols.setText(tmpStr1);
    }
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 0 is the value that onOptionsItemSelected matches to finish the activity.
        menu.add(0,0,0,"Back");
        menu.getItem(0).setIcon(R.drawable.back);  
        return true;
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
       // Only id 0 is handled; any other selection is still reported as consumed, because the
       // method returns true.
       switch (item.getItemId()) { 
       case 0:
            finish();
            break;
       }
       return true;
    }
}
