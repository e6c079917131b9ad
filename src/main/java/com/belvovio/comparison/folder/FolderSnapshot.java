/*
 * Captures a folder's files and subfolders, recursively, when it is constructed, and compares two
 * such snapshots by name only, producing a ChangeNode tree. Entries in this snapshot that are
 * missing from the other are marked DELETED, and entries found only in the other are marked
 * INSERTED, so this is the old side and the argument is the new side. compare creates the root
 * node, compareInto recurses through matching subfolders, and compareFiles then adds the file
 * entries. CompareOptions.isShowOnlyChanged drops unchanged files and folders from the result.
 */
package com.belvovio.comparison.folder;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.result.ChangeType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class FolderSnapshot {
    private List<Path> files;
    private String name;
    private List<FolderSnapshot> subFolders;

    public FolderSnapshot(Path folder) {
        // The folder is listed twice, once for regular files and once for directories, because a
        // stream can be consumed only once.
        try (Stream<Path> paths = Files.list(folder)) {
            subFolders = new ArrayList<>();
            name = folder.getFileName().toString();
            files = paths.filter(Files::isRegularFile).collect(Collectors.toList());
            try (Stream<Path> directories = Files.list(folder)) {
                List<Path> subdirs = directories.filter(Files::isDirectory).collect(Collectors.toList());

                for (Path subolder : subdirs) {
                    // Each subfolder is snapshotted eagerly, so building the root reads the whole
                    // directory tree at once.
                    FolderSnapshot item = new FolderSnapshot(subolder);
                    subFolders.add(item);
                }
            }
        } catch (Exception e){
            // A failure in a nested folder is caught again by each enclosing constructor, so it is
            // logged and wrapped once per level.
            ComparisonLogger.error(e, "e4130c083af0");
            throw new ComparisonException(e);
        }
    }

    public List<FolderSnapshot> getSubFolders() {
        return subFolders;
    }

    public List<Path> getFiles() {
        return files;
    }

    public ChangeNode compare(FolderSnapshot other, CompareOptions options) {
        // The root node starts as NONE and becomes MODIFIED only if a folder directly under the
        // compared folders is added or removed.
        ChangeNode result = new ChangeNode("Result", ChangeType.NONE);
        this.compareInto(other, result, options);

        return result;
    }

    public void compareInto(FolderSnapshot other, ChangeNode changeNode, CompareOptions options) {
        for (int i = 0; i < this.getSubFolders().size(); i++) {
            FolderSnapshot subFolder = this.getSubFolders().get(i);
            // Folders are matched by name alone and the first match is taken; contents are
            // compared only through the recursion.
            Optional<FolderSnapshot> otherFolderFond = other.getSubFolders().stream().filter(x -> Objects.equals(x.name, subFolder.name)).findFirst();
            if (otherFolderFond.isPresent()) {
                // A matched folder starts as NOT_MODIFIED and becomes MODIFIED only when its
                // recursion finds an added or removed subfolder; added or removed files leave its
                // type unchanged.
                ChangeNode newChangeNode = new ChangeNode(subFolder.name, ChangeType.NOT_MODIFIED);
                subFolder.compareInto(otherFolderFond.get(), newChangeNode, options);

                // hasChanges looks only at child folder nodes, so file entries and kept child
                // nodes are checked as well.
                if (options.isShowOnlyChanged()) {
                    // With only-changed output, an identical folder contributes no files and no
                    // children, so it is dropped; for example, a folder holding just an unchanged
                    // "a.txt" disappears.
                    if (hasChanges(newChangeNode) || !newChangeNode.getChildren().isEmpty()
                            || !newChangeNode.getFiles().isEmpty())
                        changeNode.getChildren().add(newChangeNode);
                } else {
                    changeNode.getChildren().add(newChangeNode);
                }
            } else {
                // A subfolder missing from the other side marks this node MODIFIED and is added
                // with its whole subtree as DELETED.
                changeNode.setChangeType(ChangeType.MODIFIED);
                addChanges(Arrays.asList(this.getSubFolders().get(i)), changeNode.getChildren(), ChangeType.DELETED);
            }
        }

        // handle inserted folder(s)
        List<FolderSnapshot> inserted = new ArrayList<>();
        // A quadratic name scan collects the other side's folders that have no counterpart here;
        // they are added after the matched and deleted ones.
        for (FolderSnapshot otherSubFolder : other.getSubFolders()) {
            boolean found = false;

            for (FolderSnapshot subFolder : this.getSubFolders()) {
                if (Objects.equals(subFolder.name, otherSubFolder.name)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                inserted.add(otherSubFolder);
            }
        }

        if (!inserted.isEmpty()) {
            changeNode.setChangeType(ChangeType.MODIFIED);
            addChanges(inserted, changeNode.getChildren(), ChangeType.INSERTED);
        }

        // Files come after all folder work, so in each node the file entries follow the folder
        // entries.
        compareFiles(other, changeNode, options);
    }

    public void compareFiles(FolderSnapshot other, ChangeNode changeNode, CompareOptions options) {
        for (int i = 0; i < this.getFiles().size(); i++) {
            Path file = this.getFiles().get(i);

            String fileName = file.getFileName().toString();

            // Files are matched only by file name; their contents are never read, so an edited
            // file still counts as NOT_MODIFIED.
            Optional<Path> otherFileFond = other.getFiles().stream().filter(x -> x.getFileName().toString().equals(fileName)).findFirst();
            if (otherFileFond.isPresent()) {
                Path otherPath = otherFileFond.get();
                if (!options.isShowOnlyChanged())
                    changeNode.getFiles().add(new FileChange(otherPath.getFileName().toString(), ChangeType.NOT_MODIFIED));
            } else {
                // Deleted files are always recorded, even with only-changed output.
                changeNode.getFiles().add(new FileChange(fileName, ChangeType.DELETED));
            }
        }

        // handle inserted file(s)
        for (Path otherFile : other.getFiles()) {
            boolean found = false;

            for (Path file : this.getFiles()) {
                if (file.getFileName().toString().equals(otherFile.getFileName().toString())) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                changeNode.getFiles().add(new FileChange(otherFile.getFileName().toString(), ChangeType.INSERTED));
            }
        }
    }

    /**
     * Every folder, nested subfolder and file under the given snapshots gets the same change type,
     * mirroring the snapshot's tree.
     */
    public void addChanges(List<FolderSnapshot> folderSnapshots, List<ChangeNode> changes, ChangeType changeType) {
        for (FolderSnapshot folderSnapshot : folderSnapshots) {
            ChangeNode changeNode = new ChangeNode(folderSnapshot.name, changeType);
            changes.add(changeNode);
            for (Path file : folderSnapshot.getFiles()) {
                changeNode.getFiles().add(new FileChange(file.getFileName().toString(), changeType));
            }

            addChanges(folderSnapshot.getSubFolders(), changeNode.getChildren(), changeType);
        }

    }

    /**
     * Returns true when any descendant folder node is DELETED or INSERTED; a node with no child
     * nodes returns false, whatever its files.
     */
    public boolean hasChanges(ChangeNode node) {
        boolean result = false;
        for (ChangeNode child : node.getChildren()) {
            // The recursion makes a change at any depth count, for example an inserted folder two
            // levels down.
            if (hasChanges(child)
                    || child.getChangeType() == ChangeType.DELETED
                    || child.getChangeType() == ChangeType.INSERTED)
                result = true;

        }

        return result;
    }
}
