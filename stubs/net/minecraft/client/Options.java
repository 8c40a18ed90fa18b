// Stand-in for Minecraft's Options: FOV 70, view bobbing on, cinematic camera off, first person.
package net.minecraft.client;

public class Options {
    public boolean smoothCamera = false;
    private final OptionInstance<Boolean> bobView = new OptionInstance<>(true);
    /**
     * Always 70 here; real Options loads saved values from options.txt.
     */
    private final OptionInstance<Integer> fov = new OptionInstance<>(70);
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public OptionInstance<Boolean> bobView() {
        return bobView;
    }

    public OptionInstance<Integer> fov() {
        return fov;
    }

    public CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
