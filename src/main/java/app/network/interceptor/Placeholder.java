package app.network.interceptor;

/**
 * Declares no fields or methods.
 */
public class Placeholder {}
