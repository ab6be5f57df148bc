#!/usr/bin/env python3
"""Makes the bundled POI database (PoiDatabase version 3) from the sample extract.

Usage: make_poi_db.py SAMPLE.osm OUT.db

POI rows come from the extract's named nodes of a kind the category chips search, plus a few
places outside the sample area; Wikivoyage listings come from the lists below. The tables are
created with the statements Room 2.6.1 generates for PoiDatabase (PoiDatabase_Impl
createAllTables), so Room accepts the file from createFromAsset; it adds room_master_table itself.
"""
import os
import sqlite3
import sys
import xml.etree.ElementTree as ET

SCHEMA = [
    "CREATE TABLE IF NOT EXISTS `poi` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
    "`osm_id` TEXT, `name` TEXT, `lat` REAL, `lon` REAL, `category_id` INTEGER, `amenity` TEXT, "
    "`tourism` TEXT, `shop` TEXT, `wikidata` TEXT, `highway` TEXT, `railway` TEXT, "
    "`public_transport` TEXT, `bus` TEXT)",
    "CREATE TABLE IF NOT EXISTS `wikivoyage_article_en` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, "
    "`article` TEXT, `title` TEXT, `type` TEXT, `latitude` REAL, `longitude` REAL, `name` TEXT, "
    "`address` TEXT, `directions` TEXT, `phone` TEXT, `email` TEXT, `fax` TEXT, `url` TEXT, "
    "`hours` TEXT, `checkIn` TEXT, `checkOut` TEXT, `price` TEXT, `wifi` TEXT, "
    "`accessibility` TEXT, `description` TEXT, `lastEdit` TEXT)",
    "CREATE TABLE IF NOT EXISTS `fuel_update` (`fb_id` TEXT NOT NULL, `unique_id` INTEGER, "
    "`poi_name` TEXT, `osm_id` TEXT, `aval92` INTEGER, `aval92date` INTEGER, `aval95` INTEGER, "
    "`aval95date` INTEGER, `aval_ad` INTEGER, `aval_ad_date` INTEGER, `aval_sd` INTEGER, "
    "`aval_sd_date` INTEGER, `aval_k` INTEGER, `aval_k_date` INTEGER, `is_waiting` INTEGER, "
    "`is_queue_short` INTEGER, `comment` TEXT, `record_time` INTEGER, `sync_time` INTEGER, "
    "PRIMARY KEY(`fb_id`))",
]

# category_id of a POI: the first (key, values) its tags match; None as values matches any value.
CATEGORIES = [
    ("amenity", {"fuel"}, 1),
    ("railway", {"station", "halt"}, 2),
    ("highway", {"bus_stop"}, 3),
    ("tourism", {"hotel", "hostel"}, 4),
    ("tourism", None, 5),
    ("amenity", {"hospital"}, 6),
    ("shop", None, 7),
    ("amenity", {"restaurant", "cafe"}, 8),
    ("amenity", {"pharmacy"}, 9),
]
TAG_COLUMNS = ["amenity", "tourism", "shop", "wikidata", "highway", "railway", "public_transport", "bus"]

# Places outside the sample area (Mandalay), in the database only.
OUTSIDE = [
    ("n900001", 21.9925, 96.0935, {"name": "Mandalay Palace", "tourism": "attraction"}),
    ("n900002", 21.9720, 96.0870, {"name": "Mandalay Central Railway Station", "railway": "station"}),
    ("n900003", 21.9800, 96.0830, {"name": "Mandalay 78th Street Fuel", "amenity": "fuel"}),
    ("n900004", 21.9780, 96.0890, {"name": "Mandalay Hill Hotel", "tourism": "hotel"}),
]

# Listings of two parent articles: Yangon's lie in the sample area, Mandalay's outside it. Each
# listing's name is its title.
WIKIVOYAGE = [
    dict(article="Yangon", title="Sule Pagoda", type="see", latitude=16.7748, longitude=96.1591,
         address="Junction of Sule Pagoda Road and Maha Bandula Road", hours="04:00-22:00",
         url="https://en.wikivoyage.org/wiki/Yangon",
         description="A golden stupa on a roundabout at the centre of downtown.", lastEdit="2024-01-01"),
    dict(article="Yangon", title="Maha Bandula Park", type="see", latitude=16.7736, longitude=96.1605,
         description="Park with the Independence Monument."),
    dict(article="Yangon", title="Shan Noodle House", type="eat", latitude=16.7743, longitude=96.1568,
         phone="+95 1 000 001", hours="07:00-21:00", price="3,000-6,000 kyat"),
    dict(article="Yangon", title="Rangoon Tea House", type="drink", latitude=16.7749, longitude=96.1615,
         address="Pansodan Road", wifi="yes"),
    dict(article="Yangon", title="Sule Shangri-La", type="sleep", latitude=16.7761, longitude=96.1594,
         phone="+95 1 000 002", email="stay@example.com", url="https://example.com/sule",
         checkIn="14:00", checkOut="12:00", price="from 120 USD", accessibility="Lifts to all floors"),
    dict(article="Yangon", title="Merchant Road Hostel", type="sleep", latitude=16.7728, longitude=96.1570),
    dict(article="Mandalay", title="Mandalay Palace", type="see", latitude=21.9925, longitude=96.0935,
         hours="08:00-17:00", directions="Enter by the east gate"),
    dict(article="Mandalay", title="Mandalay Hill", type="see", latitude=22.0130, longitude=96.1100),
    dict(article="Mandalay", title="Mandalay Hill Hotel", type="sleep", latitude=21.9780, longitude=96.0890,
         fax="+95 2 000 003"),
]


def category(tags):
    for key, values, category_id in CATEGORIES:
        if key in tags and (values is None or tags[key] in values):
            return category_id
    return None


def poi_rows(osm_file):
    places = [("n" + node.get("id"), float(node.get("lat")), float(node.get("lon")),
               {tag.get("k"): tag.get("v") for tag in node.iter("tag")})
              for node in ET.parse(osm_file).getroot().iter("node")]
    for osm_id, lat, lon, tags in places + OUTSIDE:
        if "name" in tags and category(tags) is not None:
            yield [osm_id, tags["name"], lat, lon, category(tags)] + [tags.get(c) for c in TAG_COLUMNS]


def main(osm_file, out_file):
    if os.path.exists(out_file):
        os.remove(out_file)
    db = sqlite3.connect(out_file)
    for statement in SCHEMA:
        db.execute(statement)
    columns = ["osm_id", "name", "lat", "lon", "category_id"] + TAG_COLUMNS
    db.executemany("INSERT INTO poi (%s) VALUES (%s)" % (", ".join(columns), ", ".join("?" * len(columns))),
                   poi_rows(osm_file))
    for listing in WIKIVOYAGE:
        listing = dict(listing, name=listing["title"])
        db.execute("INSERT INTO wikivoyage_article_en (%s) VALUES (%s)"
                   % (", ".join(listing), ", ".join("?" * len(listing))), list(listing.values()))
    db.execute("PRAGMA user_version = 3")
    db.commit()
    db.execute("VACUUM")
    db.close()


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
