/*
 * Starts one embedded Tomcat for the whole class, serving the test webapp on a free port. Each
 * test fetches a JSP page over HTTP and compares the trimmed response body with an expected
 * string. The server is stopped and destroyed after every test has run.
 */
package com.cj.text;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class TurnTextTagTest {

    private static Tomcat tomcat;

    @BeforeClass
    public static void start() throws Exception {
        tomcat = new Tomcat();
        tomcat.setBaseDir("target/tomcat");
        // Port 0 lets the operating system choose a free port, and fetch reads the bound port back
        // from the connector.
        tomcat.setPort(0);
        // Calling getConnector creates the default connector, so the started server listens for
        // HTTP.
        tomcat.getConnector();
        tomcat.addWebapp("", new File("src/test/webapp").getAbsolutePath());
        tomcat.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        tomcat.stop();
        tomcat.destroy();
    }

    private static String fetch(String page) throws Exception {
        URL url = new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + "/" + page);
        try (InputStream in = url.openStream();
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter matches only at the start of input, so next returns the whole body;
            // trim drops the whitespace around it.
            return scanner.useDelimiter("\\A").next().trim();
        }
    }

    @Test
    public void turnsTheTrimmedBody() throws Exception {
        assertEquals("[&#390;&#592;&#997; 7&#1571;]", fetch("turn.jsp"));
    }

    @Test
    public void writesThePlainBodyWhenCondIsFalse() throws Exception {
        assertEquals("[ab|ab|ab]", fetch("plain.jsp"));
    }

    @Test
    public void keepsTheResultInTheVariableNamedById() throws Exception {
        assertEquals("[]&#592;&#997;|&#592;&#997;", fetch("kept.jsp"));
    }

    @Test
    public void emptyBodiesWriteNothingAndCondByExpressionIsObeyed() throws Exception {
        assertEquals("[||&#592;&#997;]", fetch("paths.jsp"));
    }
}
