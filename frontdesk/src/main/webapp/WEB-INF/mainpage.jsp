<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Oceanotron</title></head>
<body>
<h1>Oceanotron</h1>
<%= request.getAttribute("frontdesk_states") %>
<p><a href="getInfo">Frontdesks</a> - <a href="client">Frontdesks and datasets (JSON)</a></p>
</body>
</html>
