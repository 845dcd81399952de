<%@ include file="ErrorUnLogined.jsp" %>
