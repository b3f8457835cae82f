/*
 * Captures the tag body as text, trims it and, when cond is true, rewrites each mapped character
 * as a decimal numeric character reference. It then either stores the result as a page-scope
 * attribute named by id or writes it to the page output. doAfterBody saves and clears the body
 * into sBody, and doEndTag reads that field. The container's call order carries the text between
 * the two methods. release puts every field back to its default.
 */
package com.cj.text;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class TurnTextTag extends BodyTagSupport {

    /**
     * When non-null, the result goes to a page-scope attribute of this name instead of the output.
     */
    private String id = null;
    /**
     * Defaults to true, so substitution happens unless the attribute sets it to false.
     */
    private boolean cond = true;
    /**
     * Carries the captured body from doAfterBody to doEndTag; null means no body was captured for
     * this use.
     */
    private String sBody = null;

    public void setCond(boolean cond) {
        this.cond = cond;
    }

    public boolean getCond() {
        return cond;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * If the container never calls this, sBody stays null and doEndTag treats it as empty.
     */
    public int doAfterBody() throws JspException {

        BodyContent bc = getBodyContent();
        if (bc == null) {
            sBody = "";
        }
        else {
            sBody = bc.getString();
            if (sBody == null) {
                sBody = "";
            }
            // Clearing the buffer keeps the raw body out of the enclosing output, so only doEndTag
            // writes text.
            bc.clearBody();
        }

        // SKIP_BODY ends body processing after one evaluation.
        return SKIP_BODY;
    }

    public int doEndTag() throws JspException {

        if (sBody == null) {
            sBody = "";
        }
        else {
            // Trimming happens before substitution: "  ab " becomes "ab" and then "&#592;&#997;".
            sBody = sBody.trim();
        }

        String newBody = sBody;

        // With cond false the trimmed text is used unchanged, so "  ab " is written as "ab".
        if (cond) {
            newBody = prepareString(sBody);
        }

        // When id is set nothing is written; strVar declares a String scripting variable of the
        // same name after the tag.
        if (id != null) {
            pageContext.setAttribute(id, newBody, PageContext.PAGE_SCOPE);
        }
        else {

            try {
                pageContext.getOut().write(newBody);
            }
            catch (Exception e) {
                // A write failure is rethrown as JspException carrying only the original message.
                throw new JspException("Could not write data: " +
                		e.getMessage());
            }
		}

        // Drops the body of this use; id and cond keep their values for a reused handler until
        // release.
        sBody = null;

        return EVAL_PAGE;
    }

    /**
     * Resets all three fields, including cond back to true.
     */
    public void release() {
        dropData();
    }

    private void dropData() {
        id = null;
        cond = true;
        sBody = null;
    }

    private String prepareString(String src) {

        StringBuffer buffer = new StringBuffer("");
        // Chars are looked up one at a time, so each half of a surrogate pair is checked alone
        // and, being unmapped, copied unchanged.
        for (int i = 0; i < src.length(); i ++) {
            char ch = src.charAt(i);
            String code = prepareChar(ch);
            if (code == null) {
                buffer.append(ch);
            }
            else {
                // Each mapped character becomes a decimal numeric reference, so 'a' is written as
                // "&#592;"; unmapped characters, markup characters included, pass through
                // unchanged.
                buffer.append("&#"+code+";");
            }
        }

        return buffer.toString();
    }

    // Returns the decimal code of a look-alike character for ch, or null to keep ch as is
    private String prepareChar(char ch) {
        if (ch == '0') return "48";
        if (ch == '1') return "124";
        if (ch == '2') return "645";
        if (ch == '3') return "603";
        if (ch == '6') return "54";
        if (ch == '8') return "56";
        if (ch == '9') return "57";
        if (ch == 'a') return "592";
        if (ch == 'b') return "997";
        if (ch == 'c') return "596";
        if (ch == 'd') return "447";
        if (ch == 'e') return "477";
        if (ch == 'f') return "584";
        if (ch == 'g') return "595";
        if (ch == 'h') return "613";
        if (ch == 'i') return "618";
        if (ch == 'j') return "383";
        if (ch == 'k') return "670";
        if (ch == 'l') return "1503";
        if (ch == 'm') return "623";
        if (ch == 'n') return "117";
        if (ch == 'o') return "111";
        if (ch == 'p') return "389";
        if (ch == 'q') return "629";
        if (ch == 'r') return "633";
        if (ch == 's') return "115";
        if (ch == 't') return "647";
        if (ch == 'u') return "331";
        if (ch == 'v') return "652";
        if (ch == 'w') return "653";
        if (ch == 'x') return "120";
        if (ch == 'y') return "654";
        if (ch == 'z') return "10573";
        if (ch == 'A') return "591";
        if (ch == 'C') return "390";
        if (ch == 'D') return "5601";
        if (ch == 'E') return "604";
        if (ch == 'J') return "663";
        if (ch == 'G') return "600";
        if (ch == 'H') return "668";
        if (ch == 'L') return "906";
        if (ch == 'N') return "628";
        if (ch == 'O') return "79";
        if (ch == 'P') return "1280";
        if (ch == 'Q') return "433";
        if (ch == 'R') return "641";
        if (ch == 'S') return "643";
        if (ch == 'U') return "5198";
        if (ch == 'V') return "581";
        if (ch == 'X') return "88";
        if (ch == '!') return "1571";
        if (ch == '?') return "191";
        return null;
    }
}
