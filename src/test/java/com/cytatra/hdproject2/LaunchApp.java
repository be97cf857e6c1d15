package com.cytatra.hdproject2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a launcher does, under Robolectric with the Bible API stand-in: prints the
 * title and each verse row, and saves the window to target/MainActivity.png. The README's start
 * command runs it; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Resolves the activity that the manifest marks as the launcher.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity screen = Screens.open(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);

		System.out.println(Screens.title(screen));
		for (int i = 0; i < Screens.rowCount(screen); i++) {
			System.out.println(Screens.row(screen, i, R.id.ex_tv).getText() + " " + Screens.row(screen, i, R.id.data_tv).getText());
		}
		View window = screen.getWindow().getDecorView();
		// NATIVE graphics mode is needed for draw to paint real pixels. Robolectric's legacy mode
		// leaves the bitmap blank.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		// FileOutputStream throws FileNotFoundException unless the target folder exists.
		try (FileOutputStream out = new FileOutputStream("target/MainActivity.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved target/MainActivity.png");
	}
}
