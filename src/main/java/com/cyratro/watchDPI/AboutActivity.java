/*
 * Shows the about screen without a title bar. Its click handler passes a fixed web address to
 * whichever installed app handles ACTION_VIEW.
 */
package com.cyratro.watchDPI;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class AboutActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //取消系统标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);//取消系统标题


        // The no-title request above must come before this call, because Android rejects window
        // features requested after content is set.
        setContentView(R.layout.activity_about);


    }

    public void onclick (View view) {
        //跳转链接
        Uri uri = Uri.parse("https://author.example/opus/0");
        //从已有系统中寻找执行任务的内置程序
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


}
