<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Oceanotron client</title></head>
<body>
<h1>Datasets of each frontdesk</h1>
<pre id="datasets"><%= request.getAttribute("datasets_table_json") %></pre>
</body>
</html>
