<%@ taglib uri="urn:com.cj.text" prefix="t" %>
<html><body>
<p>Turned: <t:turnText> Hello world, Cats! </t:turnText></p>
<p>Plain: <t:turnText cond="false"> Hello world </t:turnText></p>
<t:turnText id="kept">kept text</t:turnText>
<p>Kept in a variable: <%= kept %></p>
</body></html>
