package org.fenreria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.prime31.UnityPlayerNativeActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ImageStart extends Activity {
	/** Called when the activity is first created. */
	public void onCreate(Bundle bundle) {

		extractSdcardAssets();
		extractDataAssets();

		super.onCreate(bundle);
		setContentView(R.layout.main);

		Button ButtonSite = (Button) findViewById(R.id.button1);

		ButtonSite.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Context context = ImageStart.this;
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(Uri.parse("http://modsite.example"));
				context.startActivity(intent);
			}
		});

		Button ButtonVk = (Button) findViewById(R.id.button3);

		ButtonVk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Context context = ImageStart.this;
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(Uri.parse("http://vk.com/modsite"));
				context.startActivity(intent);
			}
		});

		TextView mTextView = (TextView) findViewById(R.id.AnimStart);

		Animation mAnimation = new AlphaAnimation(0.0f, 1.0f);
		mAnimation.setDuration(500);
		mAnimation.setStartOffset(100);
		mAnimation.setRepeatMode(Animation.REVERSE);
		mAnimation.setRepeatCount(Animation.INFINITE);
		mTextView.startAnimation(mAnimation);

	}

	private void extractSdcardAssets() {

		AssetManager assets = getAssets();
		String targetBase =
				new StringBuilder(String.valueOf("/")).append("sdcard")
						.append("/").toString();
		try (InputStream source =
					assets.open("bin/Data/Resources/unity_extra/android.dll");
				ZipInputStream zis = new ZipInputStream(source)) {
			ZipEntry ze;
			File target;
			while ((ze = zis.getNextEntry()) != null) {
				target =
						new File(new StringBuilder(String.valueOf(targetBase))
								.append(ze.getName()).toString());
				if (target.exists())
					continue;
				if (ze.isDirectory()) {
					if (!target.exists())
						target.mkdirs();
				} else {

					byte[] buffer = new byte[2048];
					FileOutputStream fout = new FileOutputStream(target);
					BufferedOutputStream bufferOut =
							new BufferedOutputStream(fout, 2048);
					int size = 0;
					try {
						while ((size = zis.read(buffer, 0, 2048)) != -1) {
							bufferOut.write(buffer, 0, size);
						}
						bufferOut.flush();
					} catch (Exception e) {
						fout.close();
						target.delete();
						throw e;
					}
					bufferOut.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Ошибка распаковки: " + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}

	}

	private void extractDataAssets() {
		String packageName = getPackageName();
		AssetManager assets = getAssets();
		String targetBase =
				new StringBuilder(String.valueOf("/")).append("data").append("/")
						.append("data").append("/").append(packageName)
						.append("/").toString();
		try (InputStream source =
					assets.open("bin/Data/Resources/unity_extra/user.dll");
				ZipInputStream zis = new ZipInputStream(source)) {
			ZipEntry ze;
			File target;
			while ((ze = zis.getNextEntry()) != null) {
				target =
						new File(new StringBuilder(String.valueOf(targetBase))
								.append(ze.getName()).toString());
				if (target.exists())
					continue;
				if (ze.isDirectory()) {
					if (!target.exists())
						target.mkdirs();
				} else {

					byte[] buffer = new byte[2048];
					FileOutputStream fout = new FileOutputStream(target);
					BufferedOutputStream bufferOut =
							new BufferedOutputStream(fout, 2048);
					int size = 0;
					try {
						while ((size = zis.read(buffer, 0, 2048)) != -1) {
							bufferOut.write(buffer, 0, size);
						}
						bufferOut.flush();
					} catch (Exception e) {
						fout.close();
						target.delete();
						throw e;
					}
					bufferOut.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Ошибка распаковки: " + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}

	}

	public void O_mode_ButtonClick(View v) {

		String msgText =
				("<b><font color=#6495ed>- Уменьшена установочная<br>Версия андроида до 4.0.</font><br><b><font color=#6495ed>- Бесконечная ировая валюта.</font>");

		Toast.makeText(this, Html.fromHtml(msgText), Toast.LENGTH_LONG).show();
	}

	public void StartButtonClick(View v) {

		Intent IPlayer_act;
		IPlayer_act = new Intent( this , UnityPlayerNativeActivity.class);
		startActivity(IPlayer_act);
		this.finish();
	}

}
