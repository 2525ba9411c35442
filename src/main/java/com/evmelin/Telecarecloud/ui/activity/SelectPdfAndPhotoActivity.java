/*
 * A bottom-aligned, full-width chooser activity that reports which source the user picked through
 * the "changeicon" result extra: "0" for camera, "1" for photo and "2" for PDF. Tapping the blank
 * area returns RESULT_CANCELED with no data. onCreate places and sizes the window before initView
 * wires the four clickable views to onClick.
 */
package com.evmelin.Telecarecloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.evmelin.Telecarecloud.BaseActivity;
import com.evmelin.Telecarecloud.R;

public class SelectPdfAndPhotoActivity extends BaseActivity implements OnClickListener {
	
	private Button btnCamera;//相机
	private Button btnPhoto;//图片
	private Button btnPDF;//PDF
	private View vBlank;//空白
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_pdf_and_photo_activity);
		Window win = this.getWindow(); 
		// Pins the window to the bottom edge of the screen.
		win.setGravity(Gravity.BOTTOM); 
		Display display = getWindowManager().getDefaultDisplay(); 
		android.view.WindowManager.LayoutParams params = this.getWindow().getAttributes(); 
		params.width = display.getWidth(); //设置宽度
		
		
		WindowManager.LayoutParams lp = win.getAttributes(); 
		// Stretches the window to the display width; setAttributes applies the change.
		lp.width = display.getWidth(); //设置宽度 
		win.setAttributes(lp);
		initView();
	}
	
	//初始化UI
	private void initView(){
		btnCamera = (Button) findViewById(R.id.btnCamara);
		btnPhoto = (Button) findViewById(R.id.btnPhoto);
		btnPDF = (Button) findViewById(R.id.btnPDF);
		vBlank = findViewById(R.id.vBlank);
		btnCamera.setOnClickListener(this);
		btnPhoto.setOnClickListener(this);
		btnPDF.setOnClickListener(this);
		vBlank.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCamara:
			Intent mIntent = new Intent();  
	        mIntent.putExtra("changeicon", "0");          
	        // 设置结果，并进行传送  
	        this.setResult(RESULT_OK, mIntent);  
	        SelectPdfAndPhotoActivity.this.finish(); 
			break;
		case R.id.btnPDF:
			Intent mIntent2 = new Intent();  
	        mIntent2.putExtra("changeicon", "2");          
	        // 设置结果，并进行传送  
	        this.setResult(RESULT_OK, mIntent2);  
	        SelectPdfAndPhotoActivity.this.finish(); 
			break;
		case R.id.btnPhoto:
			Intent mIntent1 = new Intent();  
	        mIntent1.putExtra("changeicon", "1");          
	        // 设置结果，并进行传送  
	        this.setResult(RESULT_OK, mIntent1);  
	        SelectPdfAndPhotoActivity.this.finish(); 
			break;
		case R.id.vBlank:
			// Returns no Intent, so the caller gets no "changeicon" extra.
			this.setResult(RESULT_CANCELED);  
			SelectPdfAndPhotoActivity.this.finish(); 
			break;
		default:
			;
		}
		
		
	}
}
