package jp.co.telrerel.kumamonweight;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -Pstart test): starts the app from its launcher activity, follows each
 * activity the app starts, prints its class name and writes a screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        Activity screen = driver.launch();
        for (int i = 1; screen != null && i <= 10; i++) {
            System.out.println("screen " + i + ": " + screen.getClass().getName());
            driver.screenshot(i + "-" + screen.getClass().getSimpleName());
            screen = driver.next();
        }
    }
}
