package app.travel.repo;

/**
 * Marker type taken by the {@link WeatherTopicRepo} constructor.
 */
public class RepoPlaceholder {
}
