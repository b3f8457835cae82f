/*
 * Declares one new String scripting variable, named by the tag's id attribute and visible after
 * the tag's end, or none when id is absent.
 */
package com.cj.text;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class strVar extends TagExtraInfo {

    public VariableInfo[] getVariableInfo(TagData data) {

        String parm = data.getAttributeString("id");
        if (parm == null) {
            return null;
        }

        VariableInfo info = new VariableInfo(parm,
	    		"java.lang.String",
			true,
			VariableInfo.AT_END);

        return new VariableInfo[] { info };

    }
}
