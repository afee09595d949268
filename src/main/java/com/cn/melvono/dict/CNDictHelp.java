/*
 * Shows a fixed Thai-language help text describing how to search, with a one-item menu whose Back
 * entry closes the screen.
 */
package com.cn.melvono.dict;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

public class CNDictHelp extends Activity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.help);
        
        TextView txtDetailHelp = (TextView) findViewById(R.id.txtDetailHelp);
        
        // The text is built by appending one numbered step per paragraph, each ending in a blank
        // line, and is set on the view once at the end.
        String tmpStr1 = "วิธีการใช้งานโปรแกรม\n\n";
        tmpStr1 += "1.พิมพ์คำศัพท์ภาษาไทยหรืออังกฤษที่ต้องการค้นหาในช่องค้นหาข้อความ\n\n";
        tmpStr1 += "2.กดปุ่ม Enter เพื่อเริ่มค้นหาคำศัพท์\n\n";
        tmpStr1 += "3.เลื่อนหาคำศัพท์ที่แสดงออกมา แล้วแตะ 1 ครั้งเพื่อดูความหมาย\n\n";
        tmpStr1 += "3.เลือก Menu -> Back เพื่อกลับจากหน้าความหมาย กลับไปหน้าคำศัพท์\n\n";
        tmpStr1 += "4.เลือก Menu -> Search เพื่อค้นหาคำศัพท์ใหม่\n\n";
        tmpStr1 += "\n\n";
		
        txtDetailHelp.setText(tmpStr1);
    }
	
	/*
	 *  Menu
	 */
	@Override
	public boolean onCreateOptionsMenu ( final Menu menu ) {
		super.onCreateOptionsMenu ( menu ) ; 
		// Id 0 is the only item added, so the switch below handles just that case, and true is
		// returned for any id.
		menu.add(0, 0, 0, "Back");

		// Set the icon for the menu item.
		menu.getItem(0).setIcon(R.drawable.back);
		
		return true;
	}
	// When menu items are selected
	@Override
	public boolean onOptionsItemSelected ( final MenuItem item ) {
		switch ( item.getItemId() ) {
	
		case 0:
			// Closing returns to the screen that started help, such as the word list's Help menu
			// item.
			finish();
			break ;
			
		}
		
		return true;
	}
	
}
