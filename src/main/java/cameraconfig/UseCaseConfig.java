// Option keys shared by use-case configs.
package cameraconfig;

public interface UseCaseConfig {
    /** A support.OptionUnpacker that fills a capture builder from the config. */
    Object OPTION_UNPACKER = "useCase.optionUnpacker";
}
