<?xml version="1.0" encoding="UTF-8"?>
<tileset version="1.2" name="tiles" tilewidth="256" tileheight="256" tilecount="3" columns="0">
 <tile id="0"><image width="128" height="128" source="ground.png"/></tile>
 <tile id="1"><image width="256" height="128" source="platform.png"/></tile>
 <tile id="2"><image width="128" height="256" source="tree.png"/></tile>
</tileset>
