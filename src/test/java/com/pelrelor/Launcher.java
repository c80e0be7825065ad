package com.pelrelor;

import com.pelrelor.activity.SplashActivity;
import com.pelrelor.server.ReplacementServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric (the Android host) against the replacement server, as the phone's
 * launcher would, then takes commands on standard input until "quit":
 * screen | click ID-or-text | type ID text | enter ID | back | tab NAME | scroll ID | location LAT LNG |
 * permission allow|deny | photo FILE | wait MS | shot FILE.png | web URL | js URL | swipe TEXT | tapat FX FY TEXT |
 * up | menu TITLE | near ID TEXT | tap ID N | page ID | install PACKAGE | select ID N | push KEY=VALUE... | token T | notification | link URL
 * Not a test: surefire skips the name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = new JUnitCore().run(Request.method(Launcher.class, "start"));
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ReplacementServer.start();
        AppDriver.installHomeScreen();
        AppDriver app = new AppDriver().launch(SplashActivity.class);
        app.run(3000);
        System.out.println(app.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        System.out.print("> ");
        System.out.flush();
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] words = line.trim().split(" ", 3);
            try {
                switch (words[0]) {
                    case "screen": System.out.print(app.screen()); break;
                    case "click": app.click(line.trim().substring(6)); break;
                    case "type": app.type(words[1], words.length > 2 ? words[2] : ""); break;
                    case "enter": app.enter(words[1]); break;
                    case "back": app.back(); break;
                    case "tab": app.tab(words[1]); break;
                    case "scroll": app.scroll(words[1]); break;
                    case "location": app.location(Double.parseDouble(words[1]), Double.parseDouble(words[2])); break;
                    case "permission": app.permission(words[1].equals("allow")); break;
                    case "photo": app.photo(words[1]); break;
                    case "wait": app.run(Long.parseLong(words[1])); break;
                    case "near": app.clickNear(words[2], words[1]); break;
                    case "tap": app.clickNth(words[1], Integer.parseInt(words[2])); break;
                    case "up": app.up(); break;
                    case "menu": app.menu(line.trim().substring(5)); break;
                    case "page": app.clickPage(words[1]); break;
                    case "install": app.install(words[1]); break;
                    case "select": app.select(words[1], Integer.parseInt(words[2])); break;
                    case "shot": app.shot(words[1]); System.out.println("wrote " + words[1]); break;
                    case "web": app.web(line.trim().substring(4).trim()); break;
                    case "js": app.js(line.trim().substring(3).trim()); break;
                    case "swipe": app.swipeLeft(line.trim().substring(6)); break;
                    case "tapat": String[] at = line.trim().split(" ", 4); app.tapAt(at[3], Float.parseFloat(at[1]), Float.parseFloat(at[2])); break;
                    case "push": app.push(pushData(line.trim().substring(4).trim())); System.out.println(app.tray()); break;
                    case "token": app.newToken(words[1]); break;
                    case "notification": app.tapNotification(); break;
                    case "link": app.link(words[1]); break;
                    case "": break;
                    default: System.out.println("commands: screen, click ID-or-text, type ID text, enter ID, back, tab home|search|profile|settings, "
                            + "scroll ID, location LAT LNG, permission allow|deny, photo FILE, wait MS, shot FILE.png, web URL, js URL, swipe TEXT, tapat FX FY TEXT, "
                            + "up, menu TITLE, near ID TEXT, tap ID N, page ID, install PACKAGE, select ID N, push KEY=VALUE..., token T, notification, link URL, quit");
                }
            } catch (RuntimeException | LinkageError e) { // LinkageError: a class that cannot load, such as the SDK's hidden ones
                System.out.println("! " + e);
            }
            System.out.print("> ");
            System.out.flush();
        }
    }

    /** The data of a push: KEY=VALUE pairs; a value runs to the next " KEY=" (so it may hold spaces and JSON). */
    static java.util.Map<String, String> pushData(String pairs) {
        java.util.Map<String, String> data = new java.util.LinkedHashMap<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)=(.*?)(?=\\s+\\w+=|$)").matcher(pairs);
        while (m.find()) data.put(m.group(1), m.group(2));
        return data;
    }
}
