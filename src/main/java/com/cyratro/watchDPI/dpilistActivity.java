/*
 * Offers fixed density presets. Each button handler passes one value to dpi, which writes it to
 * display_density_forced in secure settings, reads it back and reports the outcome by toast. ck1
 * applies 200 and ck2 applies 150.
 */
package com.cyratro.watchDPI;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

public class dpilistActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //取消系统标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//取消系统标题

        setContentView(R.layout.activity_dpilist);

    }
    public void dpi (String dpi){

            Toast.makeText(this, "开始尝试修改dpi", Toast.LENGTH_LONG).show();
            //尝试修改dpi，捕获修改失败的异常
            try{
                // Uses the same write path as the main screen's onclick. Without
                // WRITE_SECURE_SETTINGS, putString throws SecurityException and the catch shows
                // the authorization toast.
                Settings.Secure.putString(this.getContentResolver(), "display_density_forced",dpi);
                final String now_dpi = Settings.Secure.getString(this.getContentResolver(),"display_density_forced");
                Toast.makeText(this,"修改成功！修改后的dpi为："+now_dpi,Toast.LENGTH_LONG).show();//弹出修改成功，显示修改后的dpi
                Toast.makeText(this,"重启生效",Toast.LENGTH_LONG).show();//提示修改后需要重启设备才能生效
            }
            catch (Exception e){
                Toast.makeText(this,"出现错误！您没有授权！请查看授权教程！",Toast.LENGTH_LONG).show();
            }

    }
    public void ck1 (View view) {
        dpi("200");
    }
    public void ck2 (View view) {
        dpi("150");
    }


}
