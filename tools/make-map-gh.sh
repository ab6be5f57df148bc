#!/bin/bash
# Makes the bundled src/main/assets/map-gh/ folder anew from tools/sample-area.osm:
#   map.map                     mapsforge map file (Debian's osmosis + libmapsforge-java writer),
#                               names in English and Burmese (preferred-languages=en,my)
#   poi_database_template_2.db  PoiDatabase version 3 with sample rows (make_poi_db.py)
#   the other files             GraphHopper routing graph (MakeGraph.java)
#
# Routing graph: made with com.graphhopper:graphhopper-core 7.0; the app must load it with that
# version and exactly this configuration (no CH or LM preparation; plain flexible routing):
#   GraphHopper hopper = new GraphHopper();
#   hopper.setGraphHopperLocation(<filesDir>/maps/map-gh);
#   hopper.setProfiles(new Profile("car").setVehicle("car").setWeighting("fastest").setTurnCosts(false));
#   hopper.load();
#   hopper.route(new GHRequest(fromLat, fromLon, toLat, toLon).setProfile("car"));
# The encoded values (car_access, car_average_speed, ...) are read from the graph's properties.
# The import keeps small road networks (prepare.min_network_size=0), so a point on Jetty Lane,
# which joins no other road, gives "Connection between locations not found".
set -euo pipefail
TOOLS=$(cd "$(dirname "$0")" && pwd)
OSM=$TOOLS/sample-area.osm
OUT=$TOOLS/../src/main/assets/map-gh
GH_VERSION=7.0

if [ ! -f /usr/share/java/mapsforge-map-writer.jar ] || ! command -v osmosis python3 mvn >/dev/null; then
  apt-get update && apt-get install -y osmosis libmapsforge-java python3 maven
fi
WORK=$(mktemp -d)
trap 'rm -rf "$WORK"' EXIT
rm -rf "$OUT" && mkdir -p "$OUT"

# The osmosis launcher does not load the writer plugin: run osmosis with it on the class path.
CP="/usr/share/osmosis/*"
for jar in $(sed -n 's|^load \(/usr/share/java/.*\.jar\)$|\1|p' /etc/osmosis/plexus.conf) \
    /usr/share/java/{mapsforge-map-writer,mapsforge-core,jts-core,trove4j,guava,kxml2}.jar; do
  CP=$CP:$jar
done
BBOX=$(sed -n 's|.*<bounds minlat="\([^"]*\)" minlon="\([^"]*\)" maxlat="\([^"]*\)" maxlon="\([^"]*\)".*|\1,\2,\3,\4|p' "$OSM")
java -cp "$CP" org.openstreetmap.osmosis.core.Osmosis -q --read-xml file="$OSM" \
  --mapfile-writer file="$OUT/map.map" type=ram bbox="$BBOX" preferred-languages=en,my \
  comment="Sample area around Sule Pagoda, Yangon"

python3 "$TOOLS/make_poi_db.py" "$OSM" "$OUT/poi_database_template_2.db"

# graphhopper-core and its dependencies, through a throwaway pom.
cat > "$WORK/pom.xml" <<EOF
<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
  <groupId>local</groupId><artifactId>graphhopper-import</artifactId><version>1</version>
  <dependencies><dependency><groupId>com.graphhopper</groupId><artifactId>graphhopper-core</artifactId>
    <version>$GH_VERSION</version></dependency></dependencies>
</project>
EOF
mvn -q -f "$WORK/pom.xml" dependency:copy-dependencies -DoutputDirectory="$WORK/lib"
java -cp "$WORK/lib/*" "$TOOLS/MakeGraph.java" "$OSM" "$WORK/graph"
cp "$WORK"/graph/* "$OUT/"
ls -l "$OUT"
