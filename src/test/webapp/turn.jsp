<%@ taglib uri="urn:com.cj.text" prefix="t" %>[<t:turnText>  Cab 7! </t:turnText>]
