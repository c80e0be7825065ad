package com.pelrelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.pelrelor.activity.LoginActivity;
import com.pelrelor.server.ReplacementServer;

import app.fragments.MemberProfileFragment;
import app.fragments.ProfileEditFragment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Profile tab's tiles, my profile, my family, the photo, my insurances, deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static final String SARA = "sara@example.com";
    private final ReplacementServer server = ReplacementServer.start();
    private AppDriver app;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void resetServer() {
        server.reset();
        AppDriver.newProcess();
    }

    @Rule
    public TestWatcher closeApp = new TestWatcher() {
        @Override
        protected void finished(Description d) {
            if (app != null) app.quit();
        }
    };

    private void signInToProfileTab() {
        app = new AppDriver().signIn(SARA, "Passw0rd!");
        app.tab("profile");
    }

    private void openMyProfileEditor() {
        signInToProfileTab();
        app.click("My profile");
        app.settle();
        app.click("btnEditProfile");
        app.settle();
    }

    /** Taps Save and closes the server's answer; returns the answer's text. */
    private String save() {
        app.click("btnSaveProfile");
        app.settle();
        String message = ((TextView) app.find("message")).getText().toString();
        app.click("OK");
        app.settle();
        return message;
    }

    private static String text(View root, String id) {
        return ((TextView) root.findViewById(root.getResources().getIdentifier(id, "id", "com.pelrelor"))).getText().toString();
    }

    @Test
    public void theProfileTabShowsTheTilesWithTheServersCounts() {
        app = new AppDriver().signIn(SARA, "Passw0rd!");
        server.addRecord("appointments", "{\"AppointmentID\": \"91\", \"_user_id\": \"1\", \"isRead\": \"0\", \"bookingDate\": \"2031-01-05 10:00:00\"}");
        server.addRecord("appointments", "{\"AppointmentID\": \"92\", \"_user_id\": \"1\", \"isRead\": \"0\", \"bookingDate\": \"2031-01-06 10:00:00\"}");
        server.addRecord("orders", "{\"OrderID\": \"93\", \"_user_id\": \"1\", \"StatusName\": \"Pending\"}");
        app.tab("profile");
        RecyclerView tiles = (RecyclerView) app.find("recycleTab");
        assertEquals(4, tiles.getChildCount());
        String[] titles = {"My profile", "My family", "My appointments", "My payments"};
        String[] counts = {"0", "0", "3", "1"};
        for (int i = 0; i < 4; i++) {
            View tile = tiles.getChildAt(i);
            assertEquals(titles[i], text(tile, "tvTile"));
            assertEquals(counts[i], text(tile, "count"));
            assertEquals(i >= 2, tile.findViewById(R.id.count).isShown());
        }
        View tab = app.current().findViewById(R.id.linner_notification);
        assertTrue(tab.isShown());
        assertEquals("4", text(tab, "count"));
    }

    @Test
    public void myProfileIsEditedAndTheServerKeepsIt() {
        openMyProfileEditor();
        app.type("etFirstName", "Sarah");
        app.type("etEditorEmail", "sarah@example.com");
        assertEquals("Your profile has been updated.", save());
        assertEquals("Sarah", server.user("sarah@example.com").get("first_name").getAsString());
        // Back on "My profile", which the next getProfile filled.
        assertTrue(((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof ProfileEditFragment);
        assertEquals("Sarah Ahmed", ((TextView) app.find("tvProfileName")).getText().toString());
        assertEquals("sarah@example.com", ((TextView) app.find("tvProfileEmail")).getText().toString());
    }

    @Test
    public void aChangedMobileNumberIsVerifiedBeforeItIsSaved() {
        openMyProfileEditor();
        app.type("etMobile", "36555777");
        app.click("btnSaveProfile");
        app.settle();
        // The one-time-code sheet opens with the new number preset; nothing is saved yet.
        assertEquals("36555777", ((TextView) app.find("etPhoneNumber")).getText().toString());
        assertEquals("33123456", server.user(SARA).get("mobile_number").getAsString());
        app.click("btnSubmitOtp");
        app.settle();
        app.type("etOTP", server.lastCodeFor("36555777"));
        app.settle();
        app.run(5500); // the sheet shows "verified" for 5.2 s, then closes and the profile is saved
        app.settle();
        assertEquals("Your profile has been updated.", ((TextView) app.find("message")).getText().toString());
        app.click("OK");
        assertEquals("36555777", server.user(SARA).get("mobile_number").getAsString());
    }

    private void openMyFamily() {
        signInToProfileTab();
        app.click("My family");
        app.settle();
    }

    @Test
    public void aFamilyMemberIsAddedAnotherEditedThenRemoved() {
        openMyFamily();
        assertNotNull(app.find("Yusuf Ahmed"));
        app.click("ln_add_member");
        app.settle();
        app.type("etMemberName", "Laila Ahmed");
        app.click("spRelation");
        app.click("Daughter");
        app.click("rbFemale");
        app.click("tvDob");
        app.click("OK");
        assertEquals("The family member has been added.", save());
        assertTrue(((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof MemberProfileFragment);
        assertNotNull(app.find("Laila Ahmed"));
        JsonArray members = server.familyMembers(SARA);
        assertEquals(2, members.size());
        assertEquals("3", members.get(1).getAsJsonObject().get("_relation_id").getAsString());

        app.click("Yusuf Ahmed");
        app.settle();
        app.type("etMemberName", "Yusuf Ali Ahmed");
        assertEquals("The family member has been updated.", save());
        assertEquals("Yusuf Ali Ahmed", server.familyMembers(SARA).get(0).getAsJsonObject().get("name").getAsString());

        app.click("Yusuf Ali Ahmed");
        app.settle();
        app.click("tvRemoveMember");
        app.click("Confirm");
        app.settle();
        assertEquals("The family member has been removed.", ((TextView) app.find("message")).getText().toString());
        app.click("OK");
        app.settle();
        assertEquals(1, server.familyMembers(SARA).size());
        assertNull(app.find("Yusuf Ali Ahmed"));
        assertNotNull(app.find("Laila Ahmed"));
    }

    @Test
    public void noMemberIsAddedBeyondTheFamilyLimit() {
        server.setDefinition("UserFamilyMemberLimit", "1");
        openMyFamily();
        app.click("ln_add_member");
        assertNotNull(app.find("You can add up to 1 family members."));
        app.click("OK");
        assertNull(app.find("etMemberName"));
        assertEquals(1, server.familyMembers(SARA).size());
    }

    private File picture(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) image.setRGB(x, y, rgb);
        File file = folder.newFile("photo" + rgb + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    private String serverPhoto() {
        return server.user(SARA).get("profile_pic").getAsString();
    }

    @Test
    public void aPhotoIsTakenThenOneChosenFromTheGalleryThenRemoved() throws Exception {
        app = new AppDriver().signIn(SARA, "Passw0rd!");
        app.permission(false); // the Home tab's location prompt
        app.tab("profile");
        app.click("My profile");
        app.settle();
        app.click("btnEditProfile");
        app.settle();
        app.click("tvChangePhoto");
        app.click("textview_capture");
        app.permission(true); // the camera permission (1888), through TabHostActivity
        app.photo(picture(0x3366cc).getPath());
        save();
        String taken = serverPhoto();
        assertTrue(taken.startsWith(ReplacementServer.BASE_URL + "/web/uploads/"));
        assertTrue(new URL(taken).openStream().readAllBytes().length > 0);

        app.click("btnEditProfile");
        app.settle();
        app.click("tvChangePhoto");
        app.click("textview_upload");
        app.photo(picture(0xcc3366).getPath());
        save();
        assertNotEquals(taken, serverPhoto());
        assertTrue(serverPhoto().startsWith(ReplacementServer.BASE_URL + "/web/uploads/"));

        app.click("btnEditProfile");
        app.settle();
        app.click("tvChangePhoto");
        app.click("llRemovePhoto");
        save();
        assertEquals("", serverPhoto());
    }

    private void chooseInsurances(String... names) {
        app.click("tvSelectInsurance");
        app.settle();
        for (String name : names) app.click(name);
    }

    @Test
    public void myInsurancesAreChosenAndSavedWithTheProfile() {
        openMyProfileEditor();
        chooseInsurances("Pearl Medical Plan", "MedNet Gulf");
        app.click("tvDone");
        RecyclerView chosen = (RecyclerView) app.find("rvEditorInsurance");
        assertEquals(3, chosen.getAdapter().getItemCount());
        save();
        assertEquals(3, ((RecyclerView) app.find("rvProfileInsurance")).getAdapter().getItemCount());
    }

    @Test
    public void noMoreInsurancesThanTheLimitCanBeChosen() {
        openMyProfileEditor();
        chooseInsurances("Pearl Medical Plan", "MedNet Gulf", "Family Shield");
        assertNotNull(app.find("You can add up to 3 insurances."));
        app.click("OK");
        app.click("tvDone");
        assertEquals(3, ((RecyclerView) app.find("rvEditorInsurance")).getAdapter().getItemCount());
    }

    private void askToDeleteMyAccount() {
        openMyProfileEditor();
        app.click("tvDeleteAccount");
        app.click("tvConfirm");
        app.settle();
    }

    @Test
    public void myAccountIsDeletedAndCanNoLongerSignIn() {
        askToDeleteMyAccount();
        app.click("tvConfirm");
        app.settle();
        assertNull(server.user(SARA));
        assertNotNull(app.find("tvMessage"));
        app.click("tvCancel");

        app = new AppDriver().signIn(SARA, "Passw0rd!");
        assertTrue(app.current() instanceof LoginActivity);
        assertNotNull(app.find("No account is registered with this e-mail or mobile number."));
        app.click("OK");
    }

    @Test
    public void theDeletedAccountsMessageIsReCreatedWithARotatedScreen() {
        askToDeleteMyAccount();
        app.click("tvConfirm");
        app.settle();
        app.rotate(); // the screen, signed out now, goes on to the sign-in
        assertTrue(app.current() instanceof LoginActivity);
    }

    @Test
    public void aWrongDeletionCodeIsRefusedWithTheServersMessage() {
        askToDeleteMyAccount();
        server.expireDeletionCode(SARA);
        app.click("tvConfirm");
        app.settle();
        assertNotNull(app.find("The deletion code is wrong or has expired. Please start again."));
        app.click("OK");
        assertNotNull(server.user(SARA));
    }
}
