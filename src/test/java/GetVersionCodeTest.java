/*
 * Checks that GetVersionCode.main prints the android:versionName of the project's manifest,
 * reading the attribute with a plain DOM parser and capturing standard output while main runs.
 */
import com.landanix.rxzc.xyjc.GetVersionCode;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.xml.parsers.DocumentBuilderFactory;

import static org.junit.Assert.assertEquals;

public class GetVersionCodeTest {

    @Test
    public void printsTheManifestVersionName() throws Exception {
        String versionName = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getDocumentElement()
                .getAttribute("android:versionName");
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // System.out is restored in finally so a failing main leaves no later output in the
        // buffer; trim drops the printed line ending.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            GetVersionCode.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals(versionName, printed.toString("UTF-8").trim());
    }
}
