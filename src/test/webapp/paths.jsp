<%@ taglib uri="urn:com.cj.text" prefix="t" %><% pageContext.setAttribute("flag", false); %>[<t:turnText/>|<t:turnText>   </t:turnText>|<t:turnText cond="${!flag}">ab</t:turnText>]
