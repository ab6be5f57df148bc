import com.graphhopper.GHRequest;
import com.graphhopper.GHResponse;
import com.graphhopper.GraphHopper;
import com.graphhopper.GraphHopperConfig;
import com.graphhopper.config.Profile;

/**
 * Imports the sample extract into a GraphHopper 7.0 graph folder, then loads that folder again the
 * way the app does and checks one route that must exist and one that must not.
 * Usage: java -cp "graphhopper-core 7.0 and its dependencies" MakeGraph.java SAMPLE.osm GRAPH_DIR
 */
public class MakeGraph {
    /** The one profile the app must configure to load the graph: see make-map-gh.sh. */
    static GraphHopper hopper(String graphDir) {
        GraphHopper hopper = new GraphHopper();
        hopper.setGraphHopperLocation(graphDir);
        hopper.setProfiles(new Profile("car").setVehicle("car").setWeighting("fastest").setTurnCosts(false));
        return hopper;
    }

    public static void main(String[] args) {
        GraphHopperConfig config = new GraphHopperConfig();
        config.putObject("graph.location", args[1]);
        config.putObject("datareader.file", args[0]);
        // An empty list means no highway type is dropped at import.
        config.putObject("import.osm.ignored_highways", "");
        // Keep Jetty Lane, which joins no other road, so that a route to it fails instead of
        // being snapped onto the main streets.
        config.putObject("prepare.min_network_size", 0);
        // Small storage segments keep the files of a few streets small.
        config.putObject("graph.dataaccess.segment_size", 4096);
        // Import with the same profiles the load below uses, so the two cannot differ.
        config.setProfiles(hopper(args[1]).getProfiles());
        GraphHopper importer = new GraphHopper().init(config);
        // Writes the folder and releases it, so the load below reads the files from disk as the
        // app would.
        importer.importAndClose();

        GraphHopper loaded = hopper(args[1]);
        // load() gives false when the folder holds no graph.
        if (!loaded.load()) throw new IllegalStateException("the graph in " + args[1] + " does not load");
        // Sule Pagoda to Yangon Central Railway Station: joined by Sule Pagoda Road.
        GHResponse route = loaded.route(new GHRequest(16.7748, 96.1591, 16.7795, 96.1605).setProfile("car"));
        if (route.hasErrors()) throw new IllegalStateException("no route where one must exist: " + route.getErrors());
        System.out.printf("Sule Pagoda -> Yangon Central Railway Station: %.0f m, %d s%n",
                route.getBest().getDistance(), route.getBest().getTime() / 1000);
        // Sule Pagoda to Strand Viewpoint, which lies on Jetty Lane.
        GHResponse none = loaded.route(new GHRequest(16.7748, 96.1591, 16.7702, 96.1613).setProfile("car"));
        if (!none.hasErrors()) throw new IllegalStateException("found a route to the isolated Jetty Lane");
        // The check above ensures at least one error, so get(0) exists.
        System.out.println("Sule Pagoda -> Strand Viewpoint: " + none.getErrors().get(0).getMessage());
        loaded.close();
    }
}
