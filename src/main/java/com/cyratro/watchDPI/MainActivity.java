/*
 * Reads the forced display density from secure settings, shows it, and writes a typed-in value
 * back to the same key. onCreate reads display_density_forced once, when the screen opens. onclick
 * writes the text field's value to that key, then reads it back to report what was stored. The
 * about and dpilist handlers only open the other two screens. Writing secure settings needs the
 * matching permission, so a failed write shows up only as a toast.
 */
package com.cyratro.watchDPI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //取消系统标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//取消系统标题

        setContentView(R.layout.activity_main);
        final TextView dpi_text = findViewById(R.id.activitymainTextView2);//获取dpi显示文本框
        final String dpi = Settings.Secure.getString(this.getContentResolver(),"display_density_forced");//获取设备修改后的dpi
        //未设置时系统返回null
        if (dpi == null || dpi.equals("null")){
            // A missing key and the literal text "null" are both treated as unsupported, and
            // finish closes this screen after the toast.
            Toast.makeText(this,"您的设备不支持使用WatchDPI",Toast.LENGTH_LONG).show();
            this.finish();
        }
        // A present but empty value gets guidance text instead of a number. Any other value, for
        // example "240", is shown as 设备当前DPI：240.
        if ("".equals(dpi)){
            dpi_text.setText("无法获取原始DPI！您的设备仅支持读取修改后的dpi(修改dpi功能不受影响)，请使用adb shell wm size命令手动获取设备原始DPI");
        }
        else {
            dpi_text.setText("设备当前DPI："+dpi);//显示设备当前dpi
        }



    }







    //点击开始修改按钮
    public void onclick(View view){
        final EditText dpi_input = findViewById(R.id.activitymainEditText1);//获取输入dpi的文本框
        // Only the exact empty string is rejected below. Any other text, including spaces or
        // non-digits, is passed to putString unchanged.
        final String new_dpi = dpi_input.getText().toString();//获取填写的新dpi

        //检测dpi是否为空
        if (new_dpi.equals("")){
            Toast.makeText(this,"还没有输入内容哦QaQ",Toast.LENGTH_LONG).show();
        }
        //dpi不为空就开始修改
        else {
            Toast.makeText(this, "开始尝试修改dpi", Toast.LENGTH_LONG).show();
            //尝试修改dpi，捕获修改失败的异常
            try{
                // putString throws SecurityException when the app lacks WRITE_SECURE_SETTINGS. The
                // catch turns that into the authorization toast.
                Settings.Secure.putString(this.getContentResolver(), "display_density_forced",new_dpi);
                // Reading the key back reports the value actually stored rather than echoing the
                // input.
                final String now_dpi = Settings.Secure.getString(this.getContentResolver(),"display_density_forced");
                Toast.makeText(this,"修改成功！修改后的dpi为："+now_dpi,Toast.LENGTH_LONG).show();//弹出修改成功，显示修改后的dpi
                Toast.makeText(this,"重启生效",Toast.LENGTH_LONG).show();//提示修改后需要重启设备才能生效
            }
            catch (Exception e){
                Toast.makeText(this,"出现错误！您没有授权！请查看授权教程！",Toast.LENGTH_LONG).show();
            }
        }
    }

    public void about (View view) {
        Class activityClass = null;
        try {
            // The target class is looked up by name. If the lookup fails, it is rethrown as
            // NoClassDefFoundError, an Error that nothing here catches.
            activityClass = Class.forName("com.cyratro.watchDPI.AboutActivity");
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        final Intent intent = new Intent(MainActivity.this, activityClass);
        startActivity(intent);
    }
    public void dpilist (View view) {
        Class activityClass = null;
        try {
            // Uses the same by-name lookup as about, but targets the preset list screen.
            activityClass = Class.forName("com.cyratro.watchDPI.dpilistActivity");
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        final Intent intent = new Intent(MainActivity.this, activityClass);
        startActivity(intent);
    }

}
