package com.calderio.colorful;

import com.calderio.colorful.activity.MainActivity;
import com.calderio.colorful.standin.MelkController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (mvn -q test -Dtest=StartApp): runs the app from its launcher with the
 * stand-in controller in range, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // The controller is put in range before the launch, so the app's first scan can find it.
        MelkController controller = AppHarness.controllerInRange("MELK-OC21");
        AppHarness.grantBluetooth();
        ActivityController<MainActivity> main = AppHarness.launch();
        // Ten seconds of scheduler time let the scan and the connection settle before the screen
        // is printed.
        AppHarness.idle(10);
        System.out.println("== " + main.get().getClass().getSimpleName() + " shows:");
        System.out.print(AppHarness.screen(main.get().getWindow().getDecorView()));
        System.out.println("== its left drawer (devices):");
        System.out.print(AppHarness.screen(main.get().findViewById(R.id.slide_left)));
        System.out.println("== stand-in controller " + controller.name + (controller.connected ? ": connected" : ": not connected"));
    }
}
