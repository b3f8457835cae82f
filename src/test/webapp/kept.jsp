<%@ taglib uri="urn:com.cj.text" prefix="t" %>[<t:turnText id="name"> ab </t:turnText>]<%= name %>|${name}
